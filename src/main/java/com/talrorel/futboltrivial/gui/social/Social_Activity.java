/*
 * Shows a four-tab social screen: friends, finding other players, received friend requests and
 * sent friend requests. Each tab's fragment hides its search box, shows a loading view and fetches
 * its list through Social on a background thread. Once the list arrives, the UI thread installs a
 * name filter and pull-to-refresh and fills the ListView. Each keystroke reruns the matching
 * three-argument method, which filters that fetched snapshot by lowercase nick substring off the
 * UI thread and posts back an adapter, dropping any result overtaken by a newer pass. Static
 * fields hold the running activity and one-shot flags that either open the received tab or jump
 * straight to one friend's screen.
 */
package com.talrorel.futboltrivial.gui.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial.adapter.AdapterUsuario;
import com.talrorel.futboltrivial.bussinessLogic.Social;
import com.talrorel.futboltrivial.domain.Usuario;
import com.talrorel.futboltrivial.notificaciones.Notificaciones_Social;

import java.util.ArrayList;
import java.util.Collections;

public class Social_Activity extends AppCompatActivity {

    /**
     * Set in onCreate and used by every static helper below as the Context and as the target of
     * runOnUiThread, so it always points at the most recently created instance of this screen.
     */
    private static Activity activity;
    /**
     * One-shot flag read in onCreate: when true the pager opens on the received-requests tab, and
     * it is cleared at once so a later recreation starts on the first tab again.
     */
    public static boolean abrir_solicitudes_recibidas = false;
    /**
     * One-shot flag read in onCreate: when true the friend list is fetched and, if a friend's
     * idUsuario equals usuario_concreto, that friend's screen is opened directly.
     */
    public static boolean abrir_usuario_concreto = false;
    /**
     * The idUsuario to look for when abrir_usuario_concreto is set; it is left unchanged after
     * use, so only the flag controls whether it is read.
     */
    public static int usuario_concreto = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be assigned before the pager builds its fragments, because their loaders and the
        // lookup thread below all post through this field.
        activity = this;
        Premium.IncrementarNuevaActividad(this);

        // The title, the pager and the ad are each set up in their own try block, so a failure in
        // one is logged and the others still run.
        try{
            TextView ranking = findViewById(R.id.ranking);
            ranking.setTypeface(Fuentes.hardcore_poster);
            ranking.setText(Idiomas.social);
        }catch (Exception e){e.printStackTrace();}

        try {

            Social_PagerAdapter SocialPagerAdapter = new Social_PagerAdapter(getSupportFragmentManager());

            ViewPager mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(SocialPagerAdapter);

            TabLayout tabLayout = findViewById(R.id.tabs);
            // Tab labels come from Social_PagerAdapter.getPageTitle; the scrollable mode lets four
            // labels fit on narrow screens without being squeezed.
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            if(abrir_solicitudes_recibidas)
            {
                abrir_solicitudes_recibidas = false;
                // Index 2 is the received-requests page, matching the order used by getPageTitle
                // and by Social_Fragment.onCreateView.
                mViewPager.setCurrentItem(2);
            }

            if(abrir_usuario_concreto)
            {
                abrir_usuario_concreto = false;
                // Not cancelable, so the user waits until the lookup thread dismisses it, either
                // on a match or after the loop ends.
                final ProgressDialog progressDialog2 = new ProgressDialog(activity);
                progressDialog2.setMessage("Cargando");
                progressDialog2.setTitle("...");
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog2.show();
                progressDialog2.setCancelable(false);

                new Thread(new Runnable() {
                    public void run() {

                        // Runs on the new thread, so the network-bound fetch does not block
                        // onCreate.
                        final ArrayList<Usuario> filtro = Social.ListaDeAmigos();

                        // Stops at the first friend whose id matches; for example with
                        // usuario_concreto 7 and friends with ids 3, 7, 9, the loop opens the
                        // friend with id 7 and breaks. With no match no screen opens.
                        for(final Usuario usuario_lag:filtro)
                            if(usuario_lag.idUsuario==usuario_concreto)
                            {
                                    progressDialog2.dismiss();

                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {

                                            try {
                                                // Social_Amigo_Activity reads the chosen friend from
                                                // this static field, so it has to be set before
                                                // startActivity.
                                                Social_Amigo_Activity.usuario2 = usuario_lag;
                                                activity.startActivity(new Intent(activity, Social_Amigo_Activity.class));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                break;
                            }

                        // Reached both after a break and after a full loop without a match, so the
                        // spinner closes in either case.
                        progressDialog2.dismiss();

                    }
                }).start();
            }


        }catch (Exception e){e.printStackTrace();}


        try{
            AdView mAdView = findViewById(R.id.adView);
            // Kept in its own try so a problem with the ad view leaves the title and tabs in
            // place.
            Premium.Premium(mAdView,true);
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Supplies four fixed pages; each page is a Social_Fragment that knows which tab it is from
     * the position passed to getItem.
     */
    public static class Social_PagerAdapter extends FragmentPagerAdapter
    {
        public Social_PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the page's fragment does not already
            // exist, so each tab's first load happens when its fragment is first created.
            return Social_Fragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels in page order; any position outside 0 to 3 gets an empty label, though
            // getCount keeps the pager within that range.
            if(position==0)
                return Idiomas.amigos;
            else if(position==1)
                return Idiomas.buscar_amigos;
            else if(position==2)
                return Idiomas.solicitudes_recibidas;
            else if(position==3)
                return Idiomas.solicitudes_enviadas;
            else
                return "";
        }

        @Override
        public int getCount() {
            // Has to match the four cases handled by getPageTitle and
            // Social_Fragment.onCreateView.
            return 4;
        }
    }

    /**
     * One page of the social pager; its tab index travels in the arguments Bundle, which the
     * framework keeps when it recreates the fragment through the no-argument constructor.
     */
    public static class Social_Fragment extends Fragment
    {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The only place the section number is stored, so fragments must be built through this
         * method for onCreateView to find it.
         */
        public static Social_Fragment newInstance(int sectionNumber) {
            Social_Fragment fragment = new Social_Fragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }
        /**
         * Left empty and public because fragments are recreated by the framework through this
         * constructor.
         */
        public Social_Fragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // getArguments is expected to be non-null here, which holds for fragments built by
            // newInstance.
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
            View rootView = inflater.inflate(R.layout.fragment_social, container, false);

            try {

                /* Typeface */
                TextInputLayout text = rootView.findViewById(R.id.nombre_usuario_container);
                text.setTypeface(Fuentes.coffee);

                // The search box stays hidden and the loading view visible until the tab's loader
                // posts its first result, which reverses both.
                rootView.findViewById(R.id.nombre_usuario_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);

                // The checks are independent; a section number outside 0 to 3 calls no loader, so
                // the loading view stays visible.
                if(sectionNumber==0)
                    Interfaz_Amigos(rootView);
                if(sectionNumber==1)
                    Interfaz_BuscarAmigos(rootView);
                if(sectionNumber==2)
                    Interfaz_SolicitudesRecibidas(rootView);
                if(sectionNumber==3)
                    Interfaz_SolicitudesEnviadas(rootView);

            }catch (Exception e){e.printStackTrace();}

            return rootView;
        }

    }

    /**
     * Each load of a tab gives its search box a watcher over that load's snapshot. The watcher of
     * the previous load is removed first, so typing filters only the newest list.
     */
    private static void PonerFiltro(EditText nombre_usuario, TextWatcher watcher)
    {
        // The watcher installed by the previous load is kept in the EditText's own tag under
        // R.id.nombre_usuario, which is what lets it be found and removed here.
        nombre_usuario.removeTextChangedListener((TextWatcher) nombre_usuario.getTag(R.id.nombre_usuario));
        nombre_usuario.setTag(R.id.nombre_usuario, watcher);
        // Added after the tag is updated, so the tag always names the watcher that is currently
        // attached.
        nombre_usuario.addTextChangedListener(watcher);
    }

    /* INTERFAZ APARTADO AMIGOS */
    private static void Interfaz_Amigos(final View view)
    {
        /* Localizamos los objetos */
        final EditText nombre_usuario = view.findViewById(R.id.nombre_usuario);
        nombre_usuario.setTypeface(Fuentes.coffee);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        // Hidden during the first fetch so the user cannot start a second load before the first
        // one has finished.
        refresh.setVisibility(View.GONE);

        new Thread(new Runnable() {
            public void run() {
                final ArrayList<Usuario> amigos = Social.ListaDeAmigos();
                // The fetched order is randomized once per load; filtering keeps that shuffled
                // order, so the visible order only changes on a new fetch.
                Collections.shuffle(amigos);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // Undoes the three visibility changes made by onCreateView and by this
                        // method before the fetch.
                        view.findViewById(R.id.nombre_usuario_layout).setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.loading).setVisibility(View.GONE);

                        /* Ponemos el listener en nombre_usuario */
                        try {
                            PonerFiltro(nombre_usuario, new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count)
                                {
                                    // Lowercased because the filter compares it against lowercased
                                    // nicks; typing "GAM" becomes "gam", which matches a nick such
                                    // as "ProGamer" through "progamer".
                                    String name = s.toString().toLowerCase();
                                    // Each keystroke starts a fresh filter pass over the same
                                    // fetched snapshot; nothing is fetched again until a refresh.
                                    Interfaz_Amigos(view,amigos,name);
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                                @Override
                                public void afterTextChanged(Editable s) {}
                            });

                            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                public void onRefresh() {
                                    // A pull-to-refresh reruns the whole load: a new fetch, a new
                                    // watcher swapped in by PonerFiltro and a new listener
                                    // replacing this one.
                                    Interfaz_Amigos(view);
                                }
                            });

                            // An empty string is contained in every nick, so this first pass shows
                            // the full shuffled list.
                            Interfaz_Amigos(view,amigos,"");

                        }catch (Exception e){e.printStackTrace();}
                    }
                });

            }
        }).start();



    }
    /**
     * Builds one filtered view of the friends snapshot: filters and builds the adapter on a worker
     * thread, then installs it on the UI thread only if no newer pass has started. Its
     * AdapterUsuario is the only one built with true as the third argument.
     */
    private static void Interfaz_Amigos(final View rootView, final ArrayList<Usuario> usuarios, final String parte_nick)
    {
        try{
            final ListView listView = rootView.findViewById(R.id.listview);
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.refresh);
            // Marks this pass as the list's newest; an older pass that ends later shows nothing.
            final Object pasada = new Object();
            listView.setTag(pasada);

            new Thread(new Runnable() {
                public void run() {
                    // A new list on each pass; the click listener reads this same list by
                    // position, so rows and clicks stay aligned with the adapter built from it.
                    final ArrayList<Usuario> filtro = new ArrayList<>();
                    for(Usuario usuario:usuarios)
                        if(usuario.nick.toLowerCase().contains(parte_nick))
                            filtro.add(usuario);

                    final AdapterUsuario adapter = new AdapterUsuario(activity,filtro,true);

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Compared by identity: if "a" then "ab" are typed quickly, the "ab"
                            // pass replaces the tag, so when the slower "a" pass ends it finds a
                            // different object and returns without touching the list.
                            if(listView.getTag()!=pasada)
                                return;

                            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                            // Ends the pull-to-refresh spinner, which otherwise keeps turning
                            // after a refresh gesture.
                            mSwipeRefreshLayout.setRefreshing(false);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        // The row position maps directly into filtro because the
                                        // adapter was built from that list.
                                        Social_Amigo_Activity.usuario2 = filtro.get(position);
                                        activity.startActivity(new Intent(activity, Social_Amigo_Activity.class));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });

                }
            }).start();



        }catch (Exception e){e.printStackTrace();}
    }

    /* INTERFAZ APARTADO BUSCAR AMIGOS */
    private static void Interfaz_BuscarAmigos(final View view)
    {
        /* Localizamos los objetos */
        final EditText nombre_usuario = view.findViewById(R.id.nombre_usuario);
        nombre_usuario.setTypeface(Fuentes.coffee);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        // Hidden until the fetch ends so a refresh cannot start a second load mid-fetch.
        refresh.setVisibility(View.GONE);

        new Thread(new Runnable() {
            public void run() {

                // The whole body is guarded, so if the fetch throws the exception is logged,
                // nothing is posted and the loading view stays visible.
                try {
                    // Fetches every user rather than just friends; the fetched list is the
                    // snapshot that every keystroke filters until the next refresh.
                    final ArrayList<Usuario> usuarios = Social.TodosLosUsuarios();
                    Collections.shuffle(usuarios);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            view.findViewById(R.id.nombre_usuario_layout).setVisibility(View.VISIBLE);
                            refresh.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.loading).setVisibility(View.GONE);

                            /* Ponemos el listener en nombre_usuario */
                            try {



                                PonerFiltro(nombre_usuario, new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String name = s.toString().toLowerCase();
                                        // Filters the snapshot captured by this load only; a
                                        // refresh replaces this watcher with one bound to the new
                                        // list.
                                        Interfaz_BuscarAmigos(view, usuarios, name);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                                refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    public void onRefresh() {
                                        Interfaz_BuscarAmigos(view);
                                    }
                                });

                                // Shows the whole shuffled user list, since every nick contains
                                // the empty string.
                                Interfaz_BuscarAmigos(view,usuarios,"");
                            } catch (Exception e) {e.printStackTrace();
                            }

                        }
                    });
                }catch (Exception e){e.printStackTrace();}

            }
        }).start();
    }
    /**
     * Same filtering and stale-pass check as the friends tab; here clicking a row sends that user
     * a friend request instead of opening a profile.
     */
    private static void Interfaz_BuscarAmigos(final View rootView, final ArrayList<Usuario> usuarios, final String parte_nick)
    {
        try{
            final ListView listView = rootView.findViewById(R.id.listview);
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.refresh);
            final Object pasada = new Object();
            listView.setTag(pasada);

            new Thread(new Runnable() {
                public void run() {
                    final ArrayList<Usuario> filtro = new ArrayList<>();
                    // Guarded, so if one nick check throws, the users matched up to that point are
                    // still shown.
                    try {
                        for (Usuario usuario : usuarios)
                            if (usuario.nick.toLowerCase().contains(parte_nick))
                                filtro.add(usuario);
                    }catch (Exception e){e.printStackTrace();}

                    final AdapterUsuario adapter = new AdapterUsuario(activity,filtro,false);

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(listView.getTag()!=pasada)
                                return;

                            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Captured before any dialog or thread starts, so the request
                                    // goes to the row the user tapped even if the list changes
                                    // meanwhile.
                                    final Usuario usuario = filtro.get(position);
                                    final ProgressDialog progressDialog2 = new ProgressDialog(activity);
                                    progressDialog2.setMessage("Cargando");
                                    progressDialog2.setTitle("Enviando solicitud a "+usuario.nick);
                                    progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog2.show();
                                    // Not cancelable; it closes only when the sending thread
                                    // dismisses it.
                                    progressDialog2.setCancelable(false);

                                    new Thread(new Runnable() {
                                        public void run() {

                                            // Runs on a new thread; the request notification is
                                            // sent only when Social.EnviarSolicitud reports
                                            // success.
                                            final boolean respuesta = Social.EnviarSolicitud(usuario);
                                            if(respuesta){
                                                Notificaciones_Social.EnviarSolicitudAmistad(usuario);
                                            }

                                            progressDialog2.dismiss();

                                            // Toasts must be shown on the UI thread, so the result
                                            // is posted back; the list itself is not reloaded
                                            // after sending.
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (respuesta)
                                                        Toast.makeText(activity, "Datos enviados correctamente!", Toast.LENGTH_SHORT).show();
                                                    else
                                                        Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            });

                        }
                    });

                }
            }).start();



        }catch (Exception e){e.printStackTrace();}
    }

    /* INTERFAZ APARTADO SOLICITUDES RECIBIDAS */
    private static void Interfaz_SolicitudesRecibidas(final View view)
    {
        /* Localizamos los objetos */
        final EditText nombre_usuario = view.findViewById(R.id.nombre_usuario);
        nombre_usuario.setTypeface(Fuentes.coffee);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        // Hidden during the first fetch, as in the other tabs, and shown again once the list is in
        // place.
        refresh.setVisibility(View.GONE);

        new Thread(new Runnable() {
            public void run() {
                // Fetches the requests sent to this player; this snapshot is what the filter and
                // the accept or reject dialog work on.
                final ArrayList<Usuario> usuarios = Social.SolicitudesRecibidas();
                Collections.shuffle(usuarios);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        view.findViewById(R.id.nombre_usuario_layout).setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.loading).setVisibility(View.GONE);

                        /* Ponemos el listener en nombre_usuario */
                        try {
                            PonerFiltro(nombre_usuario, new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count)
                                {
                                    String name = s.toString().toLowerCase();
                                    // Filters the snapshot from this load; after an answer the tab
                                    // reloads and a new watcher with the fresh list takes over.
                                    Interfaz_SolicitudesRecibidas(view,usuarios,name);
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                                @Override
                                public void afterTextChanged(Editable s) {}
                            });

                            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                public void onRefresh() {
                                    Interfaz_SolicitudesRecibidas(view);
                                }
                            });

                            // Shows every received request at first, because the empty string
                            // matches every nick.
                            Interfaz_SolicitudesRecibidas(view,usuarios,"");

                        }catch (Exception e){e.printStackTrace();}
                    }
                });

            }
        }).start();




    }
    /**
     * Lists received requests; clicking one opens a dialog whose two buttons answer the request
     * with true or false.
     */
    private static void Interfaz_SolicitudesRecibidas(final View rootView, final ArrayList<Usuario> usuarios, final String parte_nick)
    {
        try{
            final ListView listView = rootView.findViewById(R.id.listview);
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.refresh);
            final Object pasada = new Object();
            listView.setTag(pasada);

            new Thread(new Runnable() {
                public void run() {
                    final ArrayList<Usuario> filtro = new ArrayList<>();
                    for(Usuario usuario:usuarios)
                        if(usuario.nick.toLowerCase().contains(parte_nick))
                            filtro.add(usuario);

                    final AdapterUsuario adapter = new AdapterUsuario(activity,filtro,false);

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(listView.getTag()!=pasada)
                                return;

                            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The user is taken from filtro by position before the dialog
                                    // opens, so both buttons answer the same request.
                                    final Usuario usuario = filtro.get(position);
                                    try {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle("Solicitud de amistad")
                                                .setMessage("¿Que deseas hacer?")
                                                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {

                                                            final ProgressDialog progressDialog3 = new ProgressDialog(activity);
                                                            progressDialog3.setMessage("Cargando");
                                                            progressDialog3.setTitle("Respondiendo solicitud a " + usuario.nick);
                                                            progressDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                            progressDialog3.show();
                                                            // Not cancelable, so the user waits until the
                                                            // answering thread dismisses it.
                                                            progressDialog3.setCancelable(false);

                                                            new Thread(new Runnable() {
                                                                public void run() {

                                                                    // Passing true answers the request positively; this
                                                                    // blocking call runs off the UI thread.
                                                                    final boolean respuesta = Social.ResponderSolicitud(usuario, true);
                                                                    progressDialog3.dismiss();

                                                                    activity.runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            if (respuesta) {
                                                                                Toast.makeText(activity, "Datos enviados correctamente!", Toast.LENGTH_SHORT).show();
                                                                                // On success the whole tab reloads through the
                                                                                // one-argument method, which fetches the received
                                                                                // list again and swaps in a new filter watcher.
                                                                                Interfaz_SolicitudesRecibidas(rootView);
                                                                            } else
                                                                                Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                }
                                                            }).start();

                                                        }catch (Exception e){e.printStackTrace();}
                                                    }
                                                })
                                                .setNegativeButton("RECHAZAR", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        try {



                                                            final ProgressDialog progressDialog3 = new ProgressDialog(activity);
                                                            progressDialog3.setMessage("Cargando");
                                                            progressDialog3.setTitle("Respondiendo solicitud a " + usuario.nick);
                                                            progressDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                            progressDialog3.show();
                                                            progressDialog3.setCancelable(false);

                                                            new Thread(new Runnable() {
                                                                public void run() {

                                                                    // Passing false answers the request negatively; the
                                                                    // flow after it matches the positive button.
                                                                    final boolean respuesta = Social.ResponderSolicitud(usuario, false);
                                                                    progressDialog3.dismiss();


                                                                    activity.runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            if (respuesta) {
                                                                                Toast.makeText(activity, "Datos enviados correctamente!", Toast.LENGTH_SHORT).show();
                                                                                // Refetches so the list matches the server after the
                                                                                // answer; on failure only the error toast appears
                                                                                // and the list stays as it was.
                                                                                Interfaz_SolicitudesRecibidas(rootView);
                                                                            } else
                                                                                Toast.makeText(activity, "Error al enviar los datos :/", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                }
                                                            }).start();

                                                        }catch (Exception e){e.printStackTrace();}


                                                    }
                                                });

                                        builder.create();
                                        // Builds and shows the dialog; it has no neutral button,
                                        // so dismissing it answers nothing.
                                        builder.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });

                }
            }).start();



        }catch (Exception e){e.printStackTrace();}
    }

    /* INTERFAZ APARTADO SOLICITUDES ENVIADAS */
    private static void Interfaz_SolicitudesEnviadas(final View view)
    {
        /* Localizamos los objetos */
        final EditText nombre_usuario = view.findViewById(R.id.nombre_usuario);
        nombre_usuario.setTypeface(Fuentes.coffee);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        // Hidden until the sent list is loaded, like the other tabs.
        refresh.setVisibility(View.GONE);

        new Thread(new Runnable() {
            public void run() {
                // Fetches requests this player has sent; the list is read-only in this tab.
                final ArrayList<Usuario> usuarios = Social.SolicitudesEnviadas();
                Collections.shuffle(usuarios);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        view.findViewById(R.id.nombre_usuario_layout).setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.loading).setVisibility(View.GONE);

                        /* Ponemos el listener en nombre_usuario */
                        try {
                            PonerFiltro(nombre_usuario, new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count)
                                {
                                    String name = s.toString().toLowerCase();
                                    // Filters only this load's snapshot; a refresh installs a
                                    // watcher over a newly fetched list.
                                    Interfaz_SolicitudesEnviadas(view,usuarios,name);
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                                @Override
                                public void afterTextChanged(Editable s) {}
                            });

                            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                public void onRefresh() {
                                    Interfaz_SolicitudesEnviadas(view);
                                }
                            });

                            // Shows all sent requests first, since every nick contains the empty
                            // string.
                            Interfaz_SolicitudesEnviadas(view,usuarios,"");

                        }catch (Exception e){e.printStackTrace();}
                    }
                });

            }
        }).start();



    }
    /**
     * Same filter and stale-pass check as the other tabs; rows do nothing when clicked.
     */
    private static void Interfaz_SolicitudesEnviadas(final View rootView, final ArrayList<Usuario> usuarios, final String parte_nick)
    {
        try{
            final ListView listView = rootView.findViewById(R.id.listview);
            final SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.refresh);
            final Object pasada = new Object();
            listView.setTag(pasada);

            new Thread(new Runnable() {
                public void run() {
                    final ArrayList<Usuario> filtro = new ArrayList<>();
                    for(Usuario usuario:usuarios)
                        if(usuario.nick.toLowerCase().contains(parte_nick))
                            filtro.add(usuario);

                    // Built with false as the third argument, as in every tab except friends.
                    final AdapterUsuario adapter = new AdapterUsuario(activity,filtro,false);

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(listView.getTag()!=pasada)
                                return;

                            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                            listView.setAdapter(adapter);
                            // A listener is still set so each pass replaces the one left by the
                            // previous pass.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A sent request has nothing to do; it waits for the other player.
                                }
                            });

                        }
                    });

                }
            }).start();



        }catch (Exception e){e.printStackTrace();}
    }

}
