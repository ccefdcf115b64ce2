// Stand-in for the unserved xyz.mxlei mxui library: only the members this app calls.
package xyz.mxlei.mxui.searchbox;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box: a text field with a clear button and a search button. Searching (button or the
 * keyboard's search key) reports the text through Search and records it in the history, which is
 * then handed to SaveOldData; clearing the text reports Back.
 */
public class SearchLayout extends LinearLayout {
    private final EditText input;
    private final ImageView clear;
    private final ArrayList<String> history = new ArrayList<>();
    private setSearchCallBackListener listener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setSingleLine();
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(android.R.string.search_go);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clear = icon(context, android.R.drawable.ic_menu_close_clear_cancel);
        clear.setVisibility(GONE);
        clear.setOnClickListener(v -> {
            input.setText("");
            if (listener != null) {
                listener.Back();
            }
        });
        ImageView search = icon(context, android.R.drawable.ic_menu_search);
        search.setOnClickListener(v -> search());
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search();
                return true;
            }
            return false;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    private ImageView icon(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * @param historyData earlier searches, newest first (null for none)
     * @param hotData     suggested searches (null for none); not shown by this box
     */
    public void initData(List<String> historyData, List<String> hotData, setSearchCallBackListener listener) {
        this.listener = listener;
        history.clear();
        if (historyData != null) {
            history.addAll(historyData);
        }
    }

    private void search() {
        String text = input.getText().toString().trim();
        if (listener == null) {
            return;
        }
        if (!text.isEmpty()) {
            history.remove(text);
            history.add(0, text);
            listener.SaveOldData(new ArrayList<>(history));
        }
        listener.Search(text);
    }

    public interface setSearchCallBackListener {
        void Search(String str);

        void Back();

        void ClearOldData();

        void SaveOldData(ArrayList<String> alloldDataList);
    }
}
