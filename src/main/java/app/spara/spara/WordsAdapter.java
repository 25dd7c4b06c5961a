/*
 * Shows each string of a list as one words_row item in a RecyclerView. The list is kept by
 * reference, not copied, so its owner changes it in place and then calls a notify method for the
 * rows to refresh.
 */
package app.spara.spara;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.WordsViewHolder> {
  private ArrayList<String> wordsList ;

    public WordsAdapter(ArrayList<String> wordsList){
        this.wordsList = wordsList;
    }

    public class WordsViewHolder extends RecyclerView.ViewHolder {
        public TextView txtWord;
        public WordsViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a reused row only sets its text.
            txtWord = view.findViewById(R.id.txt_word);
        }
    }

    @Override
    public WordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View wordView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.words_row,parent,false);

        return new WordsViewHolder(wordView);
    }

    @Override
    public void onBindViewHolder(WordsViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, i.e. within the list's current size.
        holder.txtWord.setText(wordsList.get(position));

    }

    @Override
    public int getItemCount() {
        return wordsList.size();
    }
}
