/*
 * Shows the jalnenia list in a RecyclerView under a header. When the internet check passes,
 * JalneniaLoader.load runs on an RxJava io thread. The loader's callback posts to the UI thread,
 * where the progress bar is hidden and the adapter gets the list. If the check fails nothing is
 * loaded and the progress bar stays visible.
 */
package mobi.quarador.music.standard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalnenia.JalneniaLoader;
import app.ui.HeaderActivity;

import quarador.android.a826urvashirautela.R;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.jalnenia.JalneNiaAdapter;

public class JalneNiaActivity extends HeaderActivity {

    public JalneNiaAdapter adapter;


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.jalnenia_main);
        bindHeader( R.string.menu_jalnenia, false);
        RecyclerView findViewById = (RecyclerView)findViewById( R.id.user_scroe_listView);
        findViewById.setLayoutManager( new LinearLayoutManager( this, 1, false) );
        // The adapter is also kept in a field because the loader callback fills it later.
        findViewById.setAdapter( adapter = new JalneNiaAdapter( this) );
        // The true argument is passed on to the application's internet check; when it returns
        // false the screen stays empty.
        if( SysApplication.instance.checkInternet( true) ) {
            // load the board in the background, then show it on the UI thread
            JalneniaLoader loader = new JalneniaLoader( list -> runOnUiThread( () -> {
                findViewById( R.id.progressBar ).setVisibility( View.GONE );
                adapter.setItems( list );
                adapter.notifyDataSetChanged();
            } ) );
            // fromAction defers load until subscription, and subscribeOn makes that subscription,
            // and so the load, run on the io scheduler.
            Completable.fromAction( loader::load )
                .subscribeOn( Schedulers.io() )
                .subscribe();
        }
    }

}
