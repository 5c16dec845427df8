/*
 * Click handler for one note view: it stores its note as the activity's selection, then asks the
 * activity for an action through requestNoteAction.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import android.view.View;

import guitar.tuner.data.model.NoteModel;

final class NoteClickListener implements View.OnClickListener {
    final NoteModel model;
    final GuitarTunerActivity activity;

    NoteClickListener(NoteModel model, GuitarTunerActivity activity) {
        this.model = model;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {

        activity.selectedNote = model;
        activity.requestNoteAction();
    }

}
