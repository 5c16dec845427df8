/*
 * Click handler for one string button: it makes its NoteModel the tuner's selection, then runs the
 * tuner's action, whose onActionFinished plays that tone.
 */
package ixtario.vnoas.vnoasdqr.activity;

import android.view.View;

import guitar.tuner.note.model.NoteModel;

final class NoteClickListener implements View.OnClickListener {
  final NoteModel model;
  final Main1Activity activity;

  NoteClickListener(NoteModel model, Main1Activity activity) {
    this.model = model;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    Main1Activity.setSelectedModel(this.activity, this.model);
    Main1Activity.playSelectedNote(this.activity);
  }
}
