/*
 * Backs a RecyclerView language picker that marks one language with a check icon and reports
 * whether the choice differs from the one first loaded. updateLanguages replaces the list and
 * records the given language as both the current selection and the original. A row click changes
 * the selection, redraws the old and new rows, and enables the title bar's right-hand text and the
 * LiveData flag only when the selection's abbreviation differs from the original's.
 * getSelectedLanguage returns the current choice for the caller to apply.
 */
package com.jaltatia.ipc.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.MultiLanguageLoader;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class MultiLanguageListAdapter extends RecyclerView.Adapter<MultiLanguageListAdapter.LanguageViewHolder> {

    private MultiLanguageLoader.LanguageItem selectedLanguage;
    /**
     * Set only by updateLanguages; clicks never change it, so choosing the original language again
     * disables the title bar action.
     */
    private MultiLanguageLoader.LanguageItem originalLanguage;
    private List<MultiLanguageLoader.LanguageItem> languages;
    /**
     * Row of the current selection, used to redraw that row when another is clicked; indexOf gives
     * -1 when the selected item is not in the list.
     */
    private int selectedPosition = 0;
    private TitleBar titleBar;
    private MutableLiveData<Boolean> enabledLiveData;

    public MultiLanguageListAdapter(TitleBar titleBar,MutableLiveData<Boolean> enabledLiveData) {
        languages = new ArrayList<>();
        this.titleBar = titleBar;
        this.enabledLiveData = enabledLiveData;
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public MultiLanguageLoader.LanguageItem getSelectedLanguage() {
        return selectedLanguage;
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        RelativeLayout wrapperView;
        TextView originText;
        ImageView selectedIcon;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.wrapperView = itemView.findViewById(R.id.item_multilanguage_wrapper);
            this.originText = itemView.findViewById(R.id.item_multilanguage_origin);
            this.selectedIcon = itemView.findViewById(R.id.item_multilanguage_selected);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, final int position) {
        final MultiLanguageLoader.LanguageItem language = languages.get(position);

        // The entry whose origin name is exactly "Follow System" is shown with the localized
        // auto-language string instead.
        if (TextUtils.equals("Follow System", language.getOriginLanguage())) {
            holder.originText.setText(IPCApplication.instance.getString(R.string.setting_language_auto));
        } else {
            holder.originText.setText(language.getOriginLanguage());
        }

        if (selectedLanguage != null) {
            // Matching is by abbreviation rather than object identity, so an equal-abbreviation
            // item from a new list still shows the check.
            if (language.getAbbrLanguage().equals(selectedLanguage.getAbbrLanguage())) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.wrapperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage =  language;
                // The previous row is redrawn to drop its check icon and the clicked row to gain
                // one, both through this method's abbreviation match.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);
                selectedPosition = position;

                if (originalLanguage.getAbbrLanguage().equals(selectedLanguage.getAbbrLanguage())) {
                    titleBar.setRightTextClickable(false);
                    titleBar.setRightTextColor(IPCApplication.instance.getResources().getColor(R.color.message_bottom_mark_text_dis));
                } else {
                    titleBar.setRightTextClickable(true);
                    titleBar.setRightTextColor(IPCApplication.instance.getResources().getColor(R.color.text_black_25));
                }

                // postValue delivers the same changed flag to observers on the main thread, so it
                // can arrive after the title bar update above.
                enabledLiveData.postValue(!originalLanguage.getAbbrLanguage().equals(selectedLanguage.getAbbrLanguage()));

            }
        });

    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_multilanguage, parent, false);
        return new LanguageViewHolder(view);
    }

    public void updateLanguages(List<MultiLanguageLoader.LanguageItem> languages, MultiLanguageLoader.LanguageItem seletedLanguage) {
        this.languages.clear();
        // Items are copied into the adapter's own list, so later additions or removals in the
        // caller's list do not affect it.
        this.languages.addAll(languages);
        this.selectedLanguage = seletedLanguage;
        this.selectedPosition = this.languages.indexOf(seletedLanguage);
        this.originalLanguage = this.selectedLanguage;
        notifyDataSetChanged();
    }
}
