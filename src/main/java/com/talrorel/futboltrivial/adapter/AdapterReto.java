/*
 * Shows each challenge with the rival's nick in the coffee font and, in the numbers font, either
 * the final score or whose turn it is, with texts taken from Idiomas.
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
import com.talrorel.futboltrivial.domain.Reto;

import java.util.ArrayList;

/**
 * One row a challenge: the rival's nick and where it stands, whose turn or both results.
 */
public class AdapterReto extends ArrayAdapter<Reto> {

	public AdapterReto(Activity activity, ArrayList<Reto> retos) {
		super(activity, R.layout.row_usuario, retos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so both texts below are always set again.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_usuario, parent, false);
		Reto reto = getItem(position);
		TextView nick = view.findViewById(R.id.nick);
		nick.setTypeface(Fuentes.coffee);
		// rival() depends on Usuario_General.idUsuario, so the logged-in user must be known before
		// the list is drawn.
		nick.setText(reto.rival().nick);
		TextView detalle = view.findViewById(R.id.detalle);
		detalle.setTypeface(Fuentes.numeros);
		// A finished challenge shows my score first, for example 3 right against the rival's 2
		// gives "3 - 2".
		if(reto.terminado())
			detalle.setText(reto.mis_acertadas()+" - "+reto.acertadas_rival());
		else
			detalle.setText(reto.tu_turno() ? Idiomas.tu_turno : Idiomas.turno_del_rival);
		return view;
	}
}
