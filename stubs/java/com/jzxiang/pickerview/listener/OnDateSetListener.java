// Stand-in for jzxiang pickerview (com.jzxiang.pickerview.listener.OnDateSetListener): the chosen date, in ms.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
