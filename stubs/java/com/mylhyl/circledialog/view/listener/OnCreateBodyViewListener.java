// Stand-in for CircleDialog (com.mylhyl.circledialog): handed the body view once it is inflated.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(View view);
}
