/*
 * Builds each user row from row_usuario, with the nick in the coffee font and a second text in the
 * numbers font that only the friends list fills.
 */
package com.talrorel.futboltrivial.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.domain.Usuario;

import java.util.ArrayList;

/**
 * One row a user: the nick, and on the friends tab (amigos) the word that says a tap challenges
 * that friend.
 */
public class AdapterUsuario extends ArrayAdapter<Usuario> {

	/**
	 * True only for the friends list; the constructor fixes it for the adapter's whole life.
	 */
	private final boolean amigos;

	public AdapterUsuario(Activity activity, ArrayList<Usuario> usuarios, boolean amigos) {
		super(activity, R.layout.row_usuario, usuarios);
		this.amigos = amigos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_usuario, parent, false);
		TextView nick = view.findViewById(R.id.nick);
		nick.setTypeface(Fuentes.coffee);
		nick.setText(getItem(position).nick);
		TextView detalle = view.findViewById(R.id.detalle);
		detalle.setTypeface(Fuentes.numeros);
		// The empty string is set on purpose, so a recycled row does not keep an earlier text.
		detalle.setText(amigos ? Idiomas.retar : "");
		return view;
	}
}
