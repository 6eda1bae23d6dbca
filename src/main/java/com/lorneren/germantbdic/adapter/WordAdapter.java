/*
 * Backs a list view with word entries and narrows them by a text query. The constructor stores the
 * given list as both the full source and the shown list. getCount, getItem and getView read only
 * the shown list. The filter scans the source, and on publishing it swaps in a new shown list and
 * asks the view to redraw. Rows are reused through a holder kept in each row's tag, so the two
 * text-view lookups happen once per inflated row.
 */
package com.lorneren.germantbdic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorneren.germantbdic.R;
import com.lorneren.germantbdic.model.WordEntry;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends BaseAdapter implements Filterable {

    /**
     * Filtering always searches sourceWords, so entries dropped by a narrow query can come back
     * when the query widens.
     */
    private List<WordEntry> sourceWords = new ArrayList<>();
    /**
     * This is what the list shows. It starts as the very list passed to the constructor, and each
     * published filter result replaces it.
     */
    private List<WordEntry> filteredWords = new ArrayList<>();
    private WordFilter wordFilter = new WordFilter();
    private LayoutInflater inflater;

    public WordAdapter(Context context, List<WordEntry> results) {
        this.sourceWords = results;
        this.filteredWords = results;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.filteredWords.size();
    }

    @Override
    public Filter getFilter() {
        return wordFilter;
    }

    @Override
    public Object getItem(int i) {
        return this.filteredWords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position in the shown list, so the same entry gets a different id
        // after filtering.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.wordText = convertView.findViewById(R.id.textView1);
            holder.translationText = convertView.findViewById(R.id.textView2);
            convertView.setTag(holder);
        } else {
            // reuse the holder of the recycled view
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the filtered list, not the source, so it matches what getCount
        // reported.
        holder.wordText.setText(filteredWords.get(position).getWord());
        holder.translationText.setText(filteredWords.get(position).getTranslation());
        return convertView;
    }

    static class ViewHolder {
        TextView wordText, translationText;
    }

    private class WordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSeq) {

            // The query is lowercased once so matching ignores case. An empty query matches every
            // entry, because every string contains the empty string.
            charSeq = charSeq.toString().toLowerCase();
            FilterResults result = new FilterResults();

            List<WordEntry> allWords = sourceWords;
            int count = allWords.size();
            final List<WordEntry> matchingWords = new ArrayList<>(count);

            String word, translation;
            for (int i = 0; i < count; i++) {
                word = allWords.get(i).getWord();
                translation = allWords.get(i).getTranslation();
                // An entry matches if the query appears anywhere in either its word or its
                // translation. For example, "haus" matches the word "Haus" once both are
                // lowercased.
                if (word.toLowerCase().contains(charSeq) || translation.toLowerCase().contains(charSeq)) {
                    matchingWords.add(allWords.get(i));
                }
            }
            result.values = matchingWords;
            result.count = matchingWords.size();

            return result;
        }

        @Override
        protected void publishResults(CharSequence charSeq, FilterResults filterResults) {
            // Filter calls this on the UI thread. Only the shown list is replaced, and the source
            // stays intact.
            WordAdapter.this.filteredWords = (List<WordEntry>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
