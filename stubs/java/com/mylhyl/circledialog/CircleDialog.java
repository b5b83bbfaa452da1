// Stand-in for CircleDialog (com.mylhyl.circledialog): the Builder shows a plain android.app.AlertDialog inside a
// support DialogFragment: title, text, an inflated body view (handed to its listener), a progress spinner with text,
// and positive/negative buttons labelled as given, whose listeners run when they are clicked (the dialog closes).
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public final class CircleDialog {

    public static class Builder {
        private final DialogImpl dialog = new DialogImpl();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setText(String text) {
            dialog.text = text;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setProgressText(String text) {
            dialog.progressText = text;
            return this;
        }

        /**
         * The style is ignored, so the stub always shows a spinning ProgressBar. The library can
         * also draw a horizontal progress bar when that style is chosen.
         */
        public Builder setProgressStyle(int style) {
            return this;
        }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            dialog.bodyLayout = layoutRes;
            dialog.bodyListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }

    /** The dialog the Builder shows (public with a no-argument constructor, as a Fragment must be). */
    public static class DialogImpl extends DialogFragment {
        String title;
        String text;
        String positiveText;
        View.OnClickListener positiveListener;
        String negativeText;
        View.OnClickListener negativeListener;
        String progressText;
        int bodyLayout;
        OnCreateBodyViewListener bodyListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(text);
            if (bodyLayout != 0) {
                View body = LayoutInflater.from(getActivity()).inflate(bodyLayout, null);
                bodyListener.onCreateBodyView(body);
                builder.setView(body);
            } else if (progressText != null) {
                LinearLayout progress = new LinearLayout(getActivity());
                progress.addView(new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle));
                TextView label = new TextView(getActivity());
                label.setText(progressText);
                progress.addView(label);
                builder.setView(progress);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        positiveListener.onClick(((AlertDialog) d).getButton(which));
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        negativeListener.onClick(((AlertDialog) d).getButton(which));
                    }
                });
            }
            return builder.create();
        }
    }
}
