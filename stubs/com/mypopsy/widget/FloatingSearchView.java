/*
 * Stand-in for FloatingSearchView (com.mypopsy:floatingsearchview, not on Maven Central): a search bar
 * with an EditText for the query and an ActionMenuView for the menu that app:fsv_menu names, above a
 * RecyclerView that lists the adapter's suggestions while the search is active (activated).
 */
package com.mypopsy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.ActionMenuView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdaro.safefound.R;

public class FloatingSearchView extends LinearLayout {

    public interface OnSearchListener {
        void onSearchAction(CharSequence text);
    }

    public interface OnSearchFocusChangedListener {
        void onFocusChanged(boolean focused);
    }

    private final EditText searchInput;
    private final ActionMenuView actionMenu;
    private final RecyclerView suggestions;
    private OnSearchListener searchListener;
    private OnSearchFocusChangedListener focusListener;

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        searchInput = new EditText(context);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionMenu = new ActionMenuView(context);
        bar.addView(actionMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingSearchView);
        int menuRes = a.getResourceId(R.styleable.FloatingSearchView_fsv_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, actionMenu.getMenu());
        }

        searchInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setActivated(true);
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (searchListener != null) {
                searchListener.onSearchAction(searchInput.getText());
            }
            return true;
        });
    }

    /** Activated means the search is open: the query has the focus and the suggestions show. */
    @Override
    public void setActivated(boolean activated) {
        if (activated == isActivated()) {
            return;
        }
        super.setActivated(activated);
        suggestions.setVisibility(activated ? VISIBLE : GONE);
        if (activated) {
            searchInput.requestFocus();
        } else {
            searchInput.clearFocus();
        }
        if (focusListener != null) {
            focusListener.onFocusChanged(activated);
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        suggestions.setAdapter(adapter);
    }

    public Menu getMenu() {
        return actionMenu.getMenu();
    }

    public void setOnMenuItemClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        actionMenu.setOnMenuItemClickListener(listener);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnSearchFocusChangedListener(OnSearchFocusChangedListener listener) {
        focusListener = listener;
    }

    public Editable getText() {
        return searchInput.getText();
    }

    public void setText(CharSequence text) {
        searchInput.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        searchInput.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        searchInput.removeTextChangedListener(watcher);
    }
}
