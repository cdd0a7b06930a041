/*
 * Shows the challenge screen between two players as three swipeable tabs: started challenges, a
 * head-to-head summary and finished challenges. Each onResume calls hasieratu, which loads data on
 * a worker thread behind a blocking spinner. Back on the UI thread it builds a fresh
 * SectionsPagerAdapter, whose PlaceholderFragment pages read the loaded data from the static
 * fields here and from Retos. The static activity field must be set by onCreate before hasieratu
 * runs, because the dialog, the view lookups and every runOnUiThread call go through it. Creating
 * a new challenge on the middle tab calls hasieratu again to rebuild the whole pager.
 */
package com.talrorel.futboltrivial.gui.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrorel.futboltrivial.R;
import com.talrorel.futboltrivial._propietateak.Premium;
import com.talrorel.futboltrivial._propietateak.genericos.Fuentes;
import com.talrorel.futboltrivial._propietateak.genericos.Idiomas;
import com.talrorel.futboltrivial._propietateak.genericos.Usuario_General;
import com.talrorel.futboltrivial.adapter.AdapterReto;
import com.talrorel.futboltrivial.bussinessLogic.Retos;
import com.talrorel.futboltrivial.dataAccess.FuncionesAuxiliares;
import com.talrorel.futboltrivial.domain.Reto;
import com.talrorel.futboltrivial.domain.Usuario;
import com.talrorel.futboltrivial.notificaciones.Notificaciones_Social;

import java.util.ArrayList;

public class Social_Amigo_Activity extends AppCompatActivity {

    /**
     * Last created instance. The fragments and the static hasieratu use it as context and to post
     * work back to the UI thread.
     */
    private static Activity activity;

    /**
     * Replaced on every hasieratu run by the user for Usuario_General.idUsuario. Its nick titles
     * the middle tab and fills the first name on the summary page.
     */
    public static Usuario usuario1 = new Usuario();
    /**
     * Only read in this file: it is passed to the Retos calls and the new-challenge notification,
     * and shown as the second nick.
     */
    public static Usuario usuario2 = new Usuario();

    /**
     * When true, hasieratu opens the pager on the middle (summary) tab. The new-challenge button
     * clears it for one rebuild, and hasieratu sets it back to true right after use, so only that
     * one rebuild skips the jump.
     */
    public static boolean desde_fuera=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ranking);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Set before onResume triggers hasieratu, which needs it for the ProgressDialog.
        activity = this;
        
        Premium.IncrementarNuevaActividad(this);
        
        try {
            TextView textView = findViewById(R.id.ranking);
            textView.setTypeface(Fuentes.hardcore_poster);
            textView.setText(Idiomas.social);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Premium.Premium(findViewById(R.id.adView),true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from a started challenge reloads
        // the lists and the win counts.
        hasieratu(getSupportFragmentManager());
    }
    /**
     * Loads both users' data off the UI thread, then rebuilds the pager and tabs. The
     * fragmentManager passed in backs the new adapter.
     */
    public static void hasieratu(final FragmentManager fragmentManager){
        try{
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(Idiomas.cargando);
            progressDialog.setTitle("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Not cancelable, so the user waits until the worker thread dismisses it on the UI
            // thread.
            progressDialog.setCancelable(false);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both loads finish before the adapter is built below, so getPageTitle and the
                    // pages read the new values.
                    usuario1 = FuncionesAuxiliares.usuario(Usuario_General.idUsuario);
                    Retos.ConseguirRetos(usuario2);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();

                            try {

                                // A new adapter each time makes the pager create its pages again
                                // from the data just loaded.
                                SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(fragmentManager);

                                ViewPager mViewPager = activity.findViewById(R.id.container);
                                mViewPager.setAdapter(mSectionsPagerAdapter);
                                // Index 1 is the summary page. With desde_fuera false this call is
                                // skipped, and the pager is not moved to that page.
                                if(desde_fuera) mViewPager.setCurrentItem(1);
                                // Reset at once so the next resume jumps to the summary again.
                                desde_fuera=true;

                                TabLayout tabLayout = activity.findViewById(R.id.tabs);
                                // Tab titles come from getPageTitle, so the middle tab reads
                                // usuario1 and usuario2 at this point.
                                tabLayout.setupWithViewPager(mViewPager);
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Three fixed pages, each built by PlaceholderFragment.newInstance from its position.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position);
        }
        @Override
        public int getCount() {
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return Idiomas.retos_empezados;
            // Example: nicks P1 and P2 give the title "P1 vs P2".
            if (position == 1) return usuario1.nick + " vs " + usuario2.nick;
            if (position == 2) return Idiomas.retos_terminados;
            // Positions outside 0 to 2 get an empty title; getCount never yields them.
            return "";
        }
    }

    public static class PlaceholderFragment extends Fragment {
        public PlaceholderFragment() {
        }
        /**
         * The section number goes in the arguments bundle rather than a field, so it survives when
         * the framework re-creates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Called each time a page's view is created, which can happen again when the pager
            // recreates a page.
            Premium.IncrementarNuevaTab(getActivity());

            int numero = getArguments().getInt("section_number");
            View view = null;
            try {
                if (numero == 0) {
                    view = inflater.inflate(R.layout.fragment_listview_refresh, container, false);

                    final ListView listview = view.findViewById(R.id.listview);
                    // This same list object is refilled on refresh, so the click listener's
                    // position lookup matches what the adapter shows.
                    final ArrayList<Reto> retos = Retos.RetosComenzados();
                    AdapterReto adapter = new AdapterReto(activity, retos);
                    listview.setAdapter(adapter);

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            try {
                                final Reto reto = retos.get(position);
                                // Only challenges where it is the user's turn open; tapping any
                                // other challenge does nothing.
                                if (reto.tu_turno()) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Set before EmpezarReto, and the question screen
                                            // starts only after EmpezarReto returns.
                                            Retos.reto_actual = reto;
                                            Retos.EmpezarReto(Retos.reto_actual);

                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startActivity(new Intent(activity, Enfrentamiento_Pregunta_Activity.class));
                                                }
                                            });
                                        }
                                    }).start();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    try {
                        final SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
                        mSwipeRefreshLayout.setOnRefreshListener(
                                new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // Reloads off the UI thread; the list is only
                                                // touched back on the UI thread.
                                                Retos.ConseguirRetos(usuario2);

                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Cleared and refilled in place rather than
                                                        // replaced, because the click listener captured this
                                                        // list.
                                                        retos.clear();
                                                        retos.addAll(Retos.RetosComenzados());

                                                        AdapterReto adapter = new AdapterReto(activity, retos);
                                                        listview.setAdapter(adapter);
                                                        // Stops the pull-to-refresh spinner once the new
                                                        // adapter is in place.
                                                        mSwipeRefreshLayout.setRefreshing(false);
                                                    }
                                                });
                                            }
                                        }.start();
                                    }
                                }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Returns early; the summary and finished branches share the return below.
                    return view;

                } else if (numero == 1) {
                    view = inflater.inflate(R.layout.fragment_reto_amigo, container, false);

                    TextView desafio_completado = view.findViewById(R.id.desafio_completado);
                    desafio_completado.setTypeface(Fuentes.hardcore_poster);
                    desafio_completado.setText(Idiomas.retos_completado);

                    TextView nick_1 = view.findViewById(R.id.nick_1);
                    nick_1.setTypeface(Fuentes.hardcore_poster);
                    nick_1.setText(usuario1.nick);

                    TextView nick_2 = view.findViewById(R.id.nick_2);
                    nick_2.setTypeface(Fuentes.hardcore_poster);
                    nick_2.setText(usuario2.nick);

                    TextView victorias1 = view.findViewById(R.id.victorias1);
                    victorias1.setTypeface(Fuentes.numeros);
                    // Win counts are shown through string concatenation; for example 3 becomes
                    // "3".
                    victorias1.setText(Retos.victorias_1 + "");

                    TextView victorias2 = view.findViewById(R.id.victorias2);
                    victorias2.setTypeface(Fuentes.numeros);
                    victorias2.setText(Retos.victorias_2 + "");

                    TextView vs = view.findViewById(R.id.vs);
                    vs.setTypeface(Fuentes.nba_font);

                    Button nuevo_reto = view.findViewById(R.id.nuevo_reto);
                    nuevo_reto.setTypeface(Fuentes.numeros);
                    nuevo_reto.setText(Idiomas.nuevo_reto);
                    nuevo_reto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Creating the challenge and notifying the other user run in
                                    // order on this thread. The pager is rebuilt only after both
                                    // return.
                                    Retos.NuevoReto(usuario2);

                                    Notificaciones_Social.Retos_Nuevo(usuario2);

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skips the jump in hasieratu, so the rebuilt pager is
                                            // not moved to this summary page.
                                            Social_Amigo_Activity.desde_fuera=false;
                                            hasieratu(getFragmentManager());
                                        }
                                    });
                                }
                            }).start();
                        }
                    });



                } else {
                    // Any section other than 0 or 1 shows finished challenges, with no click or
                    // refresh handling.
                    view = inflater.inflate(R.layout.fragment_listview, container, false);
                    ListView listview = view.findViewById(R.id.listview);
                    ArrayList<Reto> retos = Retos.RetosTerminados();
                    AdapterReto adapter = new AdapterReto(activity, retos);
                    listview.setAdapter(adapter);
                }
                return view;
            } catch (Exception e) {
                e.printStackTrace();
                // If building a page fails, that page has no view.
                return null;
            }
        }
    }
}
