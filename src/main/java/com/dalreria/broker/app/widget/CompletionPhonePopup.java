/*
 * Centered dialog that shows a customer name and a phone number with only its first three and last
 * four characters, asking for the four middle ones in four separate boxes. Text watchers on the
 * boxes move focus to the first box still empty, or on to the last box. Confirm requires all four
 * boxes, joins front, boxes and tail into one string, passes it to getPhoen and closes; getPhoen
 * is empty here, so a subclass overrides it to receive the number.
 */
package com.dalreria.broker.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import org.wcy.android.utils.RxDataTool;

@SuppressLint("ViewConstructor")
public class CompletionPhonePopup extends CenterPopupView {
    private String customerName = null, phone = null;

    public CompletionPhonePopup(@NonNull Context context, String customerName, String phone) {
        super(context);
        this.customerName = customerName;
        this.phone = phone;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_completion_phone;
    }

    @Override
    protected void onCreate() {
        TextView tv_content = findViewById(R.id.tv_content);
        TextView btnCancel = findViewById(R.id.btnCancel);
        TextView btnConfirm = findViewById(R.id.btnConfirm);
        EditText edit_1 = findViewById(R.id.edit_1);
        EditText edit_2 = findViewById(R.id.edit_2);
        EditText edit_3 = findViewById(R.id.edit_3);
        EditText edit_4 = findViewById(R.id.edit_4);
        final ChangeTextViewSpace tv_phone_front = findViewById(R.id.tv_phone_front);
        final ChangeTextViewSpace tv_phone_after = findViewById(R.id.tv_phone_after);
        // phone must be non-null and at least 11 characters or these substrings throw; for
        // "12345678901" the front is "123" and the tail "8901", hiding the characters at indices 3
        // to 6.
        String phone_front = phone.substring(0, 3);
        final String phone_after = phone.substring(7, 11);
        tv_content.setText(customerName);
        tv_phone_front.setText(phone_front);
        tv_phone_after.setText(phone_after);
        edit_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Focus goes to the first empty box of one to three; the last branch is reached
                // only with box one filled, so otherwise focus always moves to box four.
                if (RxDataTool.isNullString(edit_1.getText().toString().trim())) {
                    edit_1.requestFocus();
                } else if (RxDataTool.isNullString(edit_2.getText().toString().trim())) {
                    edit_2.requestFocus();
                } else if (RxDataTool.isNullString(edit_3.getText().toString().trim())) {
                    edit_3.requestFocus();
                } else if (!RxDataTool.isNullString(edit_1.getText().toString().trim())) {
                    edit_4.requestFocus();
                }
            }
        });
        edit_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty first box takes focus back; a filled third box sends focus to the
                // fourth; otherwise a filled second box moves on to the third, and clearing the
                // second box leaves focus where it is.
                if (RxDataTool.isNullString(edit_1.getText().toString().trim())) {
                    edit_1.requestFocus();
                } else if (!RxDataTool.isNullString(edit_3.getText().toString().trim())) {
                    edit_4.requestFocus();
                } else if (!RxDataTool.isNullString(edit_2.getText().toString().trim())) {
                    edit_3.requestFocus();
                }
            }
        });
        edit_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as for the first box: the first empty box of one to three, else box
                // four.
                if (RxDataTool.isNullString(edit_1.getText().toString().trim())) {
                    edit_1.requestFocus();
                } else if (RxDataTool.isNullString(edit_2.getText().toString().trim())) {
                    edit_2.requestFocus();
                } else if (RxDataTool.isNullString(edit_3.getText().toString().trim())) {
                    edit_3.requestFocus();
                } else if (!RxDataTool.isNullString(edit_3.getText().toString().trim())) {
                    edit_4.requestFocus();
                }
            }
        });
        edit_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Box four only sends focus back to an earlier empty box and never moves on.
                if (RxDataTool.isNullString(edit_1.getText().toString().trim())) {
                    edit_1.requestFocus();
                } else if (RxDataTool.isNullString(edit_2.getText().toString().trim())) {
                    edit_2.requestFocus();
                } else if (RxDataTool.isNullString(edit_3.getText().toString().trim())) {
                    edit_3.requestFocus();
                }
            }
        });
        btnCancel.setOnClickListener(v -> dismiss());
        btnConfirm.setOnClickListener(v -> {
            String edit1 = edit_1.getText().toString().trim();
            String edit2 = edit_2.getText().toString().trim();
            String edit3 = edit_3.getText().toString().trim();
            String edit4 = edit_4.getText().toString().trim();
            // Any blank box, after trimming, shows a short toast asking to complete the number and
            // keeps the dialog open.
            if (RxDataTool.isNullString(edit1) || RxDataTool.isNullString(edit2)
                    || RxDataTool.isNullString(edit3) || RxDataTool.isNullString(edit4)) {
                Toast.makeText(getContext(), "请填写完号码", Toast.LENGTH_SHORT).show();
            } else {
                // Example: front "123", boxes 4, 5, 6, 7 and tail "8901" give "12345678901".
                getPhoen(phone_front + edit1 + edit2 + edit3 + edit4 + phone_after);
                dismiss();
            }
        });
    }

    /**
     * Receives the joined number on confirm; empty here, so a subclass overrides it to use the
     * result.
     */
    public void getPhoen(String phone) {

    }
}
