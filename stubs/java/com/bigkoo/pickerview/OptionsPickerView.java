// Stand-in for Android-PickerView: a dialog of one or three linked NumberPicker columns; confirm reports the chosen indices.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private String title;
    private boolean[] cyclic = {false, false, false};
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;
    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(List<T> options1Items) {
        items1 = options1Items;
    }

    /**
     * Column 2 lists options2Items.get(i1), column 3 lists options3Items.get(i1).get(i2); as in the library, the linked
     * lists need an entry for every item of the first column.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items, boolean linkage) {
        // linkage is ignored in this stub and the columns are always relinked in show(), unlike
        // Android-PickerView, where false leaves them independent.
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout columns = new LinearLayout(context);
            picker1 = addColumn(columns, items1, cyclic[0]);
            if (items2 != null) {
                picker2 = addColumn(columns, items2.get(0), cyclic[1]);
                picker3 = addColumn(columns, items3.get(0).get(0), cyclic[2]);
                NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (picker == picker1) {
                            fill(picker2, items2.get(newVal));
                        }
                        fill(picker3, items3.get(picker1.getValue()).get(picker2.getValue()));
                    }
                };
                picker1.setOnValueChangedListener(relink);
                picker2.setOnValueChangedListener(relink);
            }
            // The stub shows an AlertDialog of NumberPicker columns, whereas the library uses its
            // own wheel views.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(columns)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) {
                                listener.onOptionsSelect(picker1.getValue(),
                                        picker2 == null ? 0 : picker2.getValue(),
                                        picker3 == null ? 0 : picker3.getValue());
                            }
                        }
                    })
                    .create();
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private NumberPicker addColumn(LinearLayout columns, List<?> items, boolean wrap) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(picker, items);
        picker.setWrapSelectorWheel(wrap);
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
    }
}
