/*
 * Runs a two-way Spanish–Arabic word lookup screen backed by the SQLite file that SparaDB copies
 * out of the app's assets. onCreate loads a banner ad and makes sure the database file is in
 * place. It then wires the views and picks the autocomplete source from the switch's starting
 * state; the switch listener later swaps that source and plays a short label animation. Pressing
 * Enter or Done on the keyboard, or tapping the done image, calls getData, which empties wordsList
 * and refills it with exact-match translations of the current input. wordsList is the same list
 * object WordsAdapter renders, so the RecyclerView shows whatever getData last put into it.
 */
package app.spara.spara;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private AutoCompleteTextView input;
    private RecyclerView wordsRecyclerView;
    private WordsAdapter wordsAdapter;
    /**
     * Shared by reference with wordsAdapter, so getData clears and appends to this same object
     * instead of assigning a new list; the adapter keeps the original instance.
     */
    private ArrayList<String> wordsList = new ArrayList<>();
    /**
     * Unchecked means Spanish input with Arabic results; checked means Arabic input with Spanish
     * results, as getData and the mode toasts show.
     */
    private Switch mSwitch;
    private SparaDB sparaDB;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Read once in onCreate and reused by getAdapter on every mode switch, so later typing does
     * not change which rows an adapter is built from.
     */
    private String strInput;
    private TextView txtArabic;
    private TextView txtSpanish;
    private ImageView imgClear;
    private ImageView imgDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);




        //initial ads
        mAdView = findViewById(R.id.adView);
        // A plain request with no extra options is built and handed to the banner view.
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        //End ads

        sparaDB = new SparaDB(this,getFilesDir().getAbsolutePath());
        // Has to finish before getAdapter runs further down, because building the autocomplete
        // list already queries the copied file; an IOException reaching here is only logged and
        // startup continues.
        try {
            sparaDB.prepareDatabase();
        }catch (IOException e){
            Log.e("TAG",e.getMessage());
        }

        input = findViewById(R.id.input);
        wordsRecyclerView = findViewById(R.id.recycler_view);
        mSwitch = findViewById(R.id.m_switch);
        txtArabic = findViewById(R.id.txt_arabic);
        txtSpanish= findViewById(R.id.txt_spanish);
        imgClear = findViewById(R.id.img_clear);
        imgDone = findViewById(R.id.img_done);

        // Captures the field's text as it is at creation, before any listener is attached.
        strInput = input.getText().toString();

        // Receives the very list instance that getData later clears and refills.
        wordsAdapter = new WordsAdapter(wordsList);

        wordsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        wordsRecyclerView.setAdapter(wordsAdapter);

        //Make the edit text focusable on touch
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is re-enabled on every touch; returning false leaves the touch to the
                // field's own handling, so the cursor placement and keyboard still happen.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        //Clear the edit text img
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the field only; the result list stays as it was until the next lookup.
                input.setText("");
            }
        });

        //Adapters
        if(!mSwitch.isChecked()){
            txtArabic.setTextColor(Color.BLACK);
            txtSpanish.setTextColor(getResources().getColor(R.color.colorAccent));
            input.setAdapter(getAdapter("s"));
        } else if (mSwitch.isChecked()) {
            // Only the checked starting state shows a toast.
            Toast.makeText(this,"Arabic",Toast.LENGTH_SHORT).show();
            txtArabic.setTextColor(getResources().getColor(R.color.colorAccent));
            txtSpanish.setTextColor(Color.BLACK);
            input.setAdapter(getAdapter("a"));
        }

       //When the mode changes
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked: Spanish becomes the source language.
                if(!isChecked){
                    Toast.makeText(MainActivity.this,"Spanish to Arabic Mode",Toast.LENGTH_SHORT).show();
                    txtArabic.setTextColor(Color.BLACK);
                    txtSpanish.setTextColor(getResources().getColor(R.color.colorAccent));

                    // The colour was just set directly, and this animator then runs it from black
                    // up to the accent over 350 ms, so the new source label fades in instead of
                    // jumping.
                    ObjectAnimator.ofObject(txtSpanish,"textColor",new ArgbEvaluator(),
                            Color.BLACK,
                            getResources().getColor(R.color.colorAccent))
                            .setDuration(350)
                            .start();
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Arabic label shifts 100 px left while the Spanish one shifts 100 px right,
                    // both over 200 ms with deceleration; played together, they open a gap between
                    // the labels.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(txtArabic,"translationX",-100);
                    animator1.setRepeatCount(0);
                    animator1.setDuration(200);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(txtSpanish,"translationX",100);
                    animator2.setRepeatCount(0);
                    animator2.setDuration(200);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.play(animator1).with(animator2);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Runs once both outward moves finish and slides each label back to
                            // translation 0 over another 200 ms, so the whole swap takes about 400
                            // ms and ends with the labels where they started.
                            txtArabic.animate().translationX(0).setDuration(200)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                            txtSpanish.animate().translationX(0).setDuration(200)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    animatorSet.start();

                    // Replacing the adapter switches the suggestion list to Spanish words.
                    input.setAdapter(getAdapter("s"));
                }else if(isChecked){
                    // Checked: mirrors the branch above, except that Arabic is highlighted and
                    // Arabic suggestions are loaded.
                    Toast.makeText(MainActivity.this,"Arabic to Spanish Mode",Toast.LENGTH_SHORT).show();
                    txtArabic.setTextColor(getResources().getColor(R.color.colorAccent));
                    txtSpanish.setTextColor(Color.BLACK);

                    ObjectAnimator.ofObject(txtArabic,"textColor",new ArgbEvaluator(),
                            Color.BLACK,
                            getResources().getColor(R.color.colorAccent))
                            .setDuration(350)
                            .start();
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(txtArabic,"translationX",-100);
                    animator1.setRepeatCount(0);
                    animator1.setDuration(200);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(txtSpanish,"translationX",100);
                    animator2.setRepeatCount(0);
                    animator2.setDuration(200);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.play(animator1).with(animator2);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            txtArabic.animate().translationX(0).setDuration(200)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                            txtSpanish.animate().translationX(0).setDuration(200)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    animatorSet.start();

                    // Arabic adapter, whose rows are right-aligned by getAdapter.
                    input.setAdapter(getAdapter("a"));
                }

            }
        });


        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lookup happens first, using whatever text the field holds at tap time, and the
                // keypad is hidden afterwards.
                getData();
                if (view != null) {
                    // Hide the soft keypad.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The clicked image's window token names the window that holds the keyboard,
                    // which is the same window as the input field.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });


        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this reads as (a non-null Enter key event) or
                // (the Done action); either one triggers a lookup.
                if (event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(actionId == EditorInfo.IME_ACTION_DONE)){
                    getData();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for it still runs.
                return false;
            }
        });

    }

    /**
     * Fills wordsList with exact translations of the field's current text. Unchecked mode asks
     * SparaDB for Arabic words whose Spanish entry equals the text, and checked mode does the
     * reverse. The list is emptied and the adapter notified before the query, then every result is
     * appended, and an empty result shows a "No Data Found" toast.
     */
    private void getData() {
        if(!mSwitch.isChecked()){
            wordsList.clear();
            wordsAdapter.notifyDataSetChanged();

            // Exact equality, no wildcards: input "casa" matches only rows whose Spanish word is
            // exactly "casa".
            ArrayList<String> dbResults = sparaDB.getArabicData(input.getText().toString());

            for (String s : dbResults) {
                wordsList.add(s);
                // Each returned word is also written to the log.
                Log.e("DB Result",s);
            }
            if(dbResults.size() == 0)
                Toast.makeText(MainActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
        }else if(mSwitch.isChecked()){
            wordsList.clear();
            wordsAdapter.notifyDataSetChanged();

            // Same exact-match rule, from the Arabic column to Spanish words.
            ArrayList<String> dbResults = sparaDB.getSpanishData(input.getText().toString());
            for (String s : dbResults) {
                wordsList.add(s);
                Log.e("DB Result",s);

            }
            if(dbResults.size() == 0)
                Toast.makeText(MainActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the suggestion list for language "s" (Spanish) or any other value (Arabic) from rows
     * whose word contains strInput. The pattern is wrapped in % here and again inside SparaDB, and
     * consecutive % wildcards match like a single one, so "ca" still means "contains ca". The
     * ArrayAdapter's own filter then narrows these words as the user types.
     */
    private ArrayAdapter<String> getAdapter(String language) {
        ArrayAdapter<String> adapter;
        if (language.equals("s")){
            adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.auto_complete_row,sparaDB.getSpanishDataAuto("%" + strInput + "%"));
        }else {
            // Arabic suggestions need an anonymous subclass, because getView is overridden to
            // align each row.
            adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.auto_complete_row,sparaDB.getArabicDataAuto("%" + strInput + "%")){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base class inflates or reuses the auto_complete_row view; only its
                    // gravity is changed, so Arabic text sits at the right edge.
                    TextView tv =  (TextView) super.getView(position, convertView, parent);
                    tv.setGravity(Gravity.RIGHT);
                    return tv;
                }
            };
        }
        return adapter;
    }

}
