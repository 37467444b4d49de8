/*
 * Connects ImageFragment to its inflated layout. The constructor finds each required view by id
 * and stores it in the fragment's public fields. For the six clickable views it also installs a
 * debouncing listener that forwards to ImageFragment.onClick. Its own references to those six
 * views let unbind clear their listeners after nulling the fragment's fields. unbind works once; a
 * second call throws IllegalStateException.
 */
package mobi.quarador.music.standard.mainView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
  public View vLockMusicView;

  public View btnSyncSongView;

  public View btnPlayView;

  public View btnPlaylistView;

  public View btnNextView;

  public View btnPreviousView;

  /**
   * Cleared by unbind; a null value marks bindings already released.
   */
  private ImageFragment target;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws, quoting this description, if the id is absent, so a layout missing
    // any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.vLockMusic, "field 'vLockMusic' and method 'onClick'");
    target.vLockMusic = view;
    vLockMusicView = view;
    // ButterKnife's debouncing listener ignores repeat clicks within the same main-thread pass, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLock = Utils.findRequiredView(source, R.id.ivLock, "field 'ivLock'");
    target.tvLock = Utils.findRequiredView(source, R.id.tvLock, "field 'tvLock'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", SimpleDraweeView.class);
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'tvLyric'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSyncSong, "field 'btnSyncSong' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored.
    target.btnSyncSong = Utils.castView(view, R.id.btnSyncSong, "field 'btnSyncSong'", ImageView.class);
    btnSyncSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlaylist, "field 'btnPlaylist' and method 'onClick'");
    target.btnPlaylist = Utils.castView(view, R.id.btnPlaylist, "field 'btnPlaylist'", ImageView.class);
    btnPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicPB, "field 'musicSeekBar'", SeekBar.class);
    target.tvMusicCurrentTime = Utils.findRequiredViewAsType(source, R.id.music_time, "field 'tvMusicCurrentTime'", TextView.class);
    target.tvMusicTotalTime = Utils.findRequiredViewAsType(source, R.id.music_time_total, "field 'tvMusicTotalTime'", TextView.class);
    target.pbConnecting = Utils.findRequiredViewAsType(source, R.id.pbConnecting, "field 'pbConnecting'", ProgressBar.class);
    // btnNext and btnPrevious have no fragment field; only the listener and the reference kept for
    // unbind exist.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrevious, "method 'onClick'");
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLockMusic = null;
    target.ivLock = null;
    target.tvLock = null;
    target.scrollView = null;
    target.mainImage = null;
    target.tvLyric = null;
    target.btnSyncSong = null;
    target.btnPlay = null;
    target.btnPlaylist = null;
    target.dot = null;
    target.musicSeekBar = null;
    target.tvMusicCurrentTime = null;
    target.tvMusicTotalTime = null;
    target.pbConnecting = null;

    // Listeners are removed after the fields are nulled, which breaks each view's link back to the
    // fragment.
    vLockMusicView.setOnClickListener(null);
    vLockMusicView = null;
    btnSyncSongView.setOnClickListener(null);
    btnSyncSongView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnPlaylistView.setOnClickListener(null);
    btnPlaylistView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
