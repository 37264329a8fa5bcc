/*
 * Numeric keypad that types into one bound EditText in place of the system keyboard. The key
 * layout is inflated into this view, and every key plus the top strip share this view as click
 * listener. onClick maps each key to an insert at the cursor, a delete before it, or hiding.
 * bindInput picks the target field and the character of the bottom-left key, and show and hide act
 * after a 300 ms delay through posted runnables.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;

/**
 * 输入框键盘view
 * 
 */
public class SafeKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Target of every key, set only by bindInput. While it is null, all clicks are ignored,
     * including the top strip's hide.
     */
    EditText editText;
    private View topView;
    private Button key1;
    private Button key2;
    private Button key3;
    private Button key4;
    private Button key5;
    private Button key6;
    private Button key7;
    private Button key8;
    private Button key9;
    private Button key0;
    /**
     * Its label is also the character it inserts, so bindInput changes both at once.
     */
    private Button keyLeft;
    private View keyRight;

    /**
     * 创建自定义键盘布局
     * 
     * @param context context
     */
    public SafeKeyboardView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 设置自定义键盘的attrs
     * 
     * @param context context
     * @param attrs AttributeSet
     */
    public SafeKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化view
     * 
     * @param context context
     */
    private void initView(Context context) {
        // Any exception during inflation or lookup is swallowed. Keys found before it keep
        // working, and fields after it stay null.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout's root is attached to this LinearLayout, so findViewById below searches
            // the inflated keys.
            inflater.inflate(WalletLayoutIds.qp_wallet_keyboard, this);
            topView = findViewById(WalletIds.kb_top);
            key1 = (Button) findViewById(WalletIds.kb_key_1);
            key2 = (Button) findViewById(WalletIds.kb_key_2);
            key3 = (Button) findViewById(WalletIds.kb_key_3);
            key4 = (Button) findViewById(WalletIds.kb_key_4);
            key5 = (Button) findViewById(WalletIds.kb_key_5);
            key6 = (Button) findViewById(WalletIds.kb_key_6);
            key7 = (Button) findViewById(WalletIds.kb_key_7);
            key8 = (Button) findViewById(WalletIds.kb_key_8);
            key9 = (Button) findViewById(WalletIds.kb_key_9);
            keyLeft = (Button) findViewById(WalletIds.kb_key_left);
            key0 = (Button) findViewById(WalletIds.kb_key_0);
            keyRight = findViewById(WalletIds.kb_key_right);
            // 给每个按钮添加监听器
            topView.setOnClickListener(this);
            key1.setOnClickListener(this);
            key2.setOnClickListener(this);
            key3.setOnClickListener(this);
            key4.setOnClickListener(this);
            key5.setOnClickListener(this);
            key6.setOnClickListener(this);
            key7.setOnClickListener(this);
            key8.setOnClickListener(this);
            key9.setOnClickListener(this);
            keyLeft.setOnClickListener(this);
            key0.setOnClickListener(this);
            keyRight.setOnClickListener(this);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 键盘显示内容绑定
     * 
     * @param editText 输入框
     * @param inputField 输入框数据类型
     */
    public final void bindInput(EditText editText, InputFieldType inputField) {
        // A null EditText is ignored, and any earlier binding and label are kept.
        if (editText != null) {
            this.editText = editText;
            // 在键盘左下角，根据输入内容的不同，动态的添加字符
            if (inputField == InputFieldType.TYPE_ID) {
                keyLeft.setText("X");
            } else if (inputField == InputFieldType.TYPE_AMOUNT) {
                keyLeft.setText(".");
            } else if (inputField == InputFieldType.TYPE_PHONE) {
                keyLeft.setText("-");
            } else {
                // An empty label turns the key into a no-op, since insertText skips empty input.
                keyLeft.setText("");
            }
            this.editText.setOnTouchListener(new SafeKeyboardTouchListener(this));
        }
    }

    /**
     * 显示键盘布局
     */
    public final void show() {
        // Each call posts its own runnable; nothing cancels one posted earlier.
        this.postDelayed(new ShowKeyboardRunnable(this), 300L);
    }

    /**
     * 隐藏键盘布局
     */
    public final void hide() {
        // 如果键盘是可见的，则隐藏这个键盘布局
        if (this.getVisibility() != View.GONE) {
            // The visibility test is made now, not when the runnable runs 300 ms later.
            this.postDelayed(new HideKeyboardRunnable(this), 300L);
        }
    }

    @Override
    public void onClick(View view) {
        if (editText != null) {
            if (view == topView) {
                hide();
            } else if (view == key1) {
                insertText("1");
            } else if (view == key2) {
                insertText("2");
            } else if (view == key3) {
                insertText("3");
            } else if (view == key4) {
                insertText("4");
            } else if (view == key5) {
                insertText("5");
            } else if (view == key6) {
                insertText("6");
            } else if (view == key7) {
                insertText("7");
            } else if (view == key8) {
                insertText("8");
            } else if (view == key9) {
                insertText("9");
            } else if (view == key0) {
                insertText("0");
            } else if (view == keyRight) {
                // A text of one character, or exactly "0.", is cleared whole wherever the cursor
                // is. Otherwise one character before the cursor goes: "12.5" with the cursor at 4
                // deletes range 3 to 4, leaving "12.", while a cursor at 0 changes nothing.
                String myInputStr = editText.getText().toString();
                if (!TextUtils.isEmpty(myInputStr)) {
                    // 若只有一个字符清空
                    if (myInputStr.length() == 1) {
                        editText.setText("");
                        // 若是 "0." 也一次清空
                    } else if (myInputStr.equals("0.")) {
                        editText.setText("");
                    } else if (editText != null) {
                        try {
                            // Only the selection start is used, so with a range selected just the
                            // character before that start is removed.
                            int selectionStart = editText.getSelectionStart();
                            if (selectionStart > 0) {
                                editText.getText().delete(selectionStart - 1, selectionStart);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            } else if (view == keyLeft) {
                // Inserts whatever bindInput last put on the key: X, a dot, a dash or nothing.
                insertText(keyLeft.getText().toString());
            }
            if (view instanceof Button) {
                view.requestLayout();
            }
        }
    }

    /**
     * 向输入框添加内容
     * 
     * @param input 要添加的内容
     */
    private void insertText(String input) {
        // Inserts at the selection start without replacing a selected range. An exception from the
        // edit is swallowed, so that key press is lost.
        if (editText != null && !TextUtils.isEmpty(input)) {
            try {
                int selectionStart = editText.getSelectionStart();
                editText.getText().insert(selectionStart, input);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
