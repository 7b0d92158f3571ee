/*
 * Shows a list of language titles in a dialog and reports which row was tapped. setItems must run
 * before display, because setItems builds the list view and makes it the dialog's content.
 */
package app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ji.dan.ci.entity.LanguageModel;

/**
 * Lists the languages' titles. A click hands the dialog and the position to the listener; the
 * listener dismisses it when the choice is taken.
 */
public class LanguageDialog extends Dialog {

    public LanguageDialog(Context context) {
        super(context);
    }

    public void setItems(List<LanguageModel> languages, DialogInterface.OnClickListener listener) {
        List<String> titles = new ArrayList<>();
        for (LanguageModel language : languages) {
            titles.add(language.getTitle());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        // The position indexes the list given to setItems, so the listener finds the chosen
        // LanguageModel in that same list.
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onClick(this, position));
        setContentView(listView);
    }

    public void display() {
        show();
    }
}
