/*
 * Shows a scrollable review of a finished mock test, one row per question. onCreateView reads
 * optional explanations from the fragment arguments, loads the question rows from
 * MainActivity.dbHandler and hands them to ReviewQuestionAdapter. For each row, the adapter
 * renders the question and the correct option. It shows the user's chosen option only when that
 * choice differs from the correct one, shows a placeholder when no choice is recorded, and adds
 * the explanation at the same index when one exists. The nested image getter returns a placeholder
 * drawable at once, and LoadImage later swaps in the downloaded bitmap.
 */
package com.midefen.crackgpsc.MockTestNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Dailygk.GenerateDisplayString;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.Question;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class MockTestAllQuestionFragment extends Fragment {

    RecyclerView list_all_question;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Row source for the adapter: getItemCount and onBindViewHolder read from this list, so it
     * decides how many rows exist.
     */
    ArrayList<DailyGKConstant> ArrayList_With_no_attempted;
    ArrayList<Question> ArrayList;

    FragmentTransaction transaction;
    String attemtAns = "";
    /**
     * Replaced in onCreateView by the "explaination_array" argument when arguments exist; that
     * value may be null, and the adapter checks for this.
     */
    ArrayList<String> explainationArrayList=new ArrayList<>();

    /**
     * Chooses the renderer for every text in a row. When false, CustomHtml with the bullet tag
     * handler is used; when true, GenerateDisplayString is used, except for explanations, which
     * always go through CustomHtml.
     */
    private boolean isOldQuestionFormat = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mocktestallquestion, container, false);
        // Clears whatever views the container already holds, so the inflated review layout is not
        // drawn over earlier content.
        if (container != null)
            container.removeAllViews();

        list_all_question = (RecyclerView) v.findViewById(R.id.list_all_question);

        if(getArguments()!=null)
        explainationArrayList = getArguments().getStringArrayList("explaination_array");

        // Both lists come from the database on every onCreateView, so recreating the view reloads
        // them rather than keeping earlier copies.
        ArrayList_With_no_attempted = MainActivity.dbHandler.getOnlineTestQuestion();
        ArrayList = MainActivity.dbHandler.getOnlineTestAllQuestion();


        // The anonymous subclass reports vertical scrolling as always possible, regardless of how
        // many rows fit on screen.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        list_all_question.setLayoutManager(mLayoutManager);
        ReviewQuestionAdapter reviewquestioadAdapter = new ReviewQuestionAdapter(getActivity(), ArrayList, ArrayList_With_no_attempted, explainationArrayList);
        // Stable ids must be set before the adapter is attached; they rely on getItemId returning
        // the row position.
        reviewquestioadAdapter.setHasStableIds(true);
        list_all_question.setHasFixedSize(true);
        list_all_question.setAdapter(reviewquestioadAdapter);

        // Focus is requested on the root view so it can receive key events once shown.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        return v;
    }

    /**
     * Binds one review row per question. The explanation list is matched to the question list by
     * index, and each row's view type equals its position.
     */
    public class ReviewQuestionAdapter extends RecyclerView.Adapter<ReviewQuestionAdapter.ViewHolder> {

        Context context;
        ArrayList<DailyGKConstant> arrayList_With_no_attempted;
        ArrayList<Question> arrayList;
        ArrayList<String> explainationArrayList;

        public ReviewQuestionAdapter(Context context, ArrayList<Question> arrayList, ArrayList<DailyGKConstant> arrayList_With_no_attempted, ArrayList<String> explainationArrayList) {
            this.context = context;
            this.arrayList = arrayList;
            this.arrayList_With_no_attempted = arrayList_With_no_attempted;
            this.explainationArrayList = explainationArrayList;
        }

        /**
         * The row count comes from the question list only. A non-empty explanation list must have
         * at least this many entries, or get(position) in onBindViewHolder throws.
         */
        @Override
        public int getItemCount() {
            return arrayList_With_no_attempted.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.text_mocktest_allquestion, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Returning the position as the id matches the stable-ids setting made in onCreateView.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every position gets its own view type, so RecyclerView reuses a holder only for the same
         * position. Leftover visibility states therefore never carry over from a different
         * question.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Fills one row in four steps: question text, correct option, attempted option compared
         * with the correct one, then the explanation. strAnswer holds the plain option text used
         * for the comparison, separately from what is displayed.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder1, int position) {
            final DailyGKConstant dailyGKConstant = arrayList_With_no_attempted.get(position);
            String explaination = "";
            // A null or empty explanation list leaves explaination as "", which later hides the
            // explanation panel.
            if (this.explainationArrayList != null) {
                if(!explainationArrayList.isEmpty())
                explaination = this.explainationArrayList.get(position);
            }
            // The label is the question's stored ID followed by ")", for example ID 7 gives "7)";
            // it is not the row position.
            holder1.text_question_number.setText(dailyGKConstant.getID()+")");
            String strAnswer = "";
            final String question = dailyGKConstant.getQuestion();
            CaseInsensitiveAssetFontLoader assetFontLoader = new CaseInsensitiveAssetFontLoader(context);

            if (isOldQuestionFormat == false) {
                // When the tag handler is called, it turns list markup into text: an opening li
                // adds a newline, tab and bullet, and a closing ul adds a newline. For example,
                // <ul><li>A</li><li>B</li></ul> becomes "\n\t•A\n\t•B\n".
                holder1.text_question.setText(CustomHtml.fromHtml(question, assetFontLoader, new PicassoImageGetter(null, holder1.text_question), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening)
                            output.append("\n");
                        if (tag.equals("li") && opening)
                            output.append("\n\t•");
                    }
                }, holder1.text_question));
            }else{
                holder1.text_question.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getQuestion(), getActivity()));
            }
            // The stored answer is an option key from "option1" to "option4". Any other value
            // leaves strAnswer as "" and sets no text on text_correct_answer.
            String answer = dailyGKConstant.getAnswer();
            if (answer.equals("option1")) {
                if (isOldQuestionFormat == false) {
                    holder1.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption1(), assetFontLoader, new PicassoImageGetter(null, holder1.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening)
                                output.append("\n");
                            if (tag.equals("li") && opening)
                                output.append("\n\t•");
                        }
                    }, holder1.text_correct_answer));
                }else{
                    holder1.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption1(), getActivity()));
                }
                strAnswer = dailyGKConstant.getOption1();
            } else if (answer.equals("option2")) {
                if (isOldQuestionFormat == false) {
                    holder1.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption2(), assetFontLoader, new PicassoImageGetter(null, holder1.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening)
                                output.append("\n");
                            if (tag.equals("li") && opening)
                                output.append("\n\t•");
                        }
                    }, holder1.text_correct_answer));
                }else{
                    holder1.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption2(), getActivity()));
                }
                strAnswer = dailyGKConstant.getOption2();
            } else if (answer.equals("option3")) {
                if (isOldQuestionFormat == false) {
                    holder1.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption3(), assetFontLoader, new PicassoImageGetter(null, holder1.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening)
                                output.append("\n");
                            if (tag.equals("li") && opening)
                                output.append("\n\t•");
                        }
                    }, holder1.text_correct_answer));
                }else{
                    holder1.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption3(), getActivity()));
                }
                strAnswer = dailyGKConstant.getOption3();
            } else if (answer.equals("option4")) {
                if (isOldQuestionFormat == false) {
                    holder1.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption4(), assetFontLoader, new PicassoImageGetter(null, holder1.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening)
                                output.append("\n");
                            if (tag.equals("li") && opening)
                                output.append("\n\t•");
                        }
                    }, holder1.text_correct_answer));
                }else{
                    holder1.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption4(), getActivity()));
                }
                strAnswer = dailyGKConstant.getOption4();

            }

            // Maps the attempted option key to that option's text, so it can be compared with
            // strAnswer. "option5" marks a skipped question and becomes the literal "Not
            // Attempted"; any other value is kept unchanged.
            String attemptedanswer = dailyGKConstant.getAttemptAnswer();
            if (attemptedanswer.equals("option1")) {
                attemptedanswer = dailyGKConstant.getOption1();
            } else if (attemptedanswer.equals("option2")) {
                attemptedanswer = dailyGKConstant.getOption2();
            } else if (attemptedanswer.equals("option3")) {
                attemptedanswer = dailyGKConstant.getOption3();
            } else if (attemptedanswer.equals("option4")) {
                attemptedanswer = dailyGKConstant.getOption4();
            } else if (attemptedanswer.equals("option5")) {
                attemptedanswer = "Not Attempted";
            }

            // An empty attempted value means nothing was recorded, and the final else branch shows
            // the text_temp_answer placeholder. Any non-empty value, including "Not Attempted",
            // goes through the comparison.
            if (attemptedanswer != null && !attemptedanswer.isEmpty()) {

                Log.d("AnsAttempted: ", attemptedanswer);
                Log.d("AnsCorrect: ", strAnswer);

                // The correct option may be wrapped in <<< >>> markers; compare without them
                if (strAnswer.contains("<<<") && strAnswer.contains(">>>"))
                {
                    // The markers are stripped from both sides before comparing. For example,
                    // correct "<<<Delhi>>>" and attempted "Delhi" both become "Delhi", so the row
                    // counts as answered correctly.
                    strAnswer = strAnswer.replace("<<<","").replace(">>>","");
                    // A match hides the whole answer panel, so a correct row shows only the
                    // question and the correct option.
                    if (strAnswer.equals(attemptedanswer.replace("<<<","").replace(">>>",""))) {
                        holder1.linear_answer.setVisibility(View.GONE);
                        holder1.text_temp_answer.setVisibility(View.GONE);
                    } else {
                        holder1.linear_answer.setVisibility(View.VISIBLE);
                        holder1.text_answer.setVisibility(View.VISIBLE);
                        holder1.text_temp_answer.setVisibility(View.GONE);

                        // In the marker branch, the attempted text is set as plain text with its
                        // markers still in place, and it is not passed through either renderer.
                        holder1.text_answer.setText(attemptedanswer);
                    }
                }
                else
                {
                    // Without markers, the two texts must match exactly, character for character,
                    // before they are rendered. A mismatch shows the attempted option, rendered
                    // the same way as the question.
                    if (strAnswer.equals(attemptedanswer)) {
                        holder1.linear_answer.setVisibility(View.GONE);
                        holder1.text_temp_answer.setVisibility(View.GONE);
                    } else {
                        holder1.linear_answer.setVisibility(View.VISIBLE);
                        holder1.text_answer.setVisibility(View.VISIBLE);
                        holder1.text_temp_answer.setVisibility(View.GONE);
                        if (isOldQuestionFormat == false) {
                            holder1.text_answer.setText(CustomHtml.fromHtml(attemptedanswer, assetFontLoader, new PicassoImageGetter(null, holder1.text_answer), new Html.TagHandler() {
                                @Override
                                public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                                    if (tag.equals("ul") && !opening)
                                        output.append("\n");
                                    if (tag.equals("li") && opening)
                                        output.append("\n\t•");
                                }
                            }, holder1.text_answer));
                        }else{
                            holder1.text_answer.setText(GenerateDisplayString.generateDisplayString(attemptedanswer, getActivity()));

                        }
                    }
                }

                String trueanswer = holder1.text_answer.getText().toString();
                String questionanswers = holder1.text_correct_answer.getText().toString();

            } else {
                // No recorded attempt: the answer panel stays visible, but only the placeholder
                // text_temp_answer shows, and text_answer is hidden.
                holder1.linear_answer.setVisibility(View.VISIBLE);
                holder1.text_answer.setVisibility(View.GONE);
                holder1.text_temp_answer.setVisibility(View.VISIBLE);
            }

            // The explanation panel appears only for a non-empty entry. It is always rendered
            // through CustomHtml, whatever isOldQuestionFormat says.
            if (this.explainationArrayList != null && explaination != null && !explaination.isEmpty()) {
                holder1.linear_explaination.setVisibility(View.VISIBLE);
                holder1.text_explaination.setText(CustomHtml.fromHtml(explaination, assetFontLoader, new PicassoImageGetter(null, holder1.text_explaination), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening)
                            output.append("\n");
                        if (tag.equals("li") && opening)
                            output.append("\n\t•");
                    }
                }, holder1.text_explaination));

            } else {
                holder1.linear_explaination.setVisibility(View.GONE);
            }


        }

        /**
         * Looks up every text and layout view of a row once, so binding does not search the view
         * tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView text_question,text_answer,text_correct_answer,text_question_number,text_temp_answer,text_explaination;
            public LinearLayout linear_answer,linear_explaination;

            public ViewHolder(View itemView) {
                super(itemView);
                text_question = (TextView)itemView.findViewById(R.id.text_question);
                text_answer = (TextView) itemView.findViewById(R.id.text_answer);
                text_correct_answer = (TextView) itemView.findViewById(R.id.text_correct_answer);
                text_question_number = (TextView) itemView.findViewById(R.id.text_question_number);
                text_temp_answer = (TextView) itemView.findViewById(R.id.text_temp_answer);
                text_explaination = (TextView) itemView.findViewById(R.id.text_explaination);
                linear_answer = (LinearLayout) itemView.findViewById(R.id.linear_answer);
                linear_explaination = (LinearLayout) itemView.findViewById(R.id.linear_explaination);


            }
        }

        /**
         * Downloads one image off the main thread and swaps it into the placeholder drawable that
         * DrawableImageGetter has already handed to the text. Arguments must arrive in the order
         * URL string, then LevelListDrawable.
         */
        class LoadImage extends AsyncTask<Object, Void, Bitmap> {

            private LevelListDrawable mDrawable;
            private TextView textview;

            public LoadImage(TextView textview) {
                this.textview = textview;
            }

            @Override
            protected Bitmap doInBackground(Object... args) {

                // The casts depend on that argument order; any other order fails with a
                // ClassCastException inside the background task.
                String source = (String) args[0];
                mDrawable = (LevelListDrawable) args[1];

                Log.d("imageload", "doInBackground " + source);

                // The stream comes straight from URL.openStream, and BitmapFactory decodes it.
                // Decode failures yield null rather than an exception.
                try {
                    InputStream is = new URL(source).openStream();
                    return BitmapFactory.decodeStream(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Any of the caught I/O errors ends here with null, and onPostExecute then leaves
                // the placeholder level showing.
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                Log.d("imageload", "onPostExecute drawable " + mDrawable);
                Log.d("imageload", "onPostExecute bitmap " + bitmap);

                // Runs on the main thread. The bitmap becomes level 1 of the same drawable the
                // TextView already holds, so no span has to be replaced.
                if (bitmap != null) {
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    mDrawable.addLevel(1, 1, d);
                    // The bounds start at y = 5, so the drawn height is five pixels less than the
                    // bitmap's. For example, a 200×100 bitmap gets bounds (0, 5, 200, 100), which
                    // is 95 pixels tall.
                    mDrawable.setBounds(0, 5, bitmap.getWidth(), bitmap.getHeight());
                    mDrawable.setLevel(1);

                    CharSequence t = textview.getText();
                    Log.d("questionfragment_new11", "Text: " + t);
                    // Setting the same text again makes the TextView lay out once more and pick up
                    // the drawable's new level and bounds.
                    textview.setText(t);
                }
            }
        }

        /**
         * Html.ImageGetter that must return a drawable synchronously. It returns a level-list
         * placeholder at once and starts LoadImage to fill it in later.
         */
        private class DrawableImageGetter implements Html.ImageGetter {

            private TextView textV;

            public DrawableImageGetter(TextView textV) {
                this.textV = textV;
            }

            @Override
            public Drawable getDrawable(String source) {

                Log.d("questionfragment_new", "html image: " + source);

                // Level 0 holds the launcher icon, sized to its intrinsic width and height, so the
                // text has a sized image to lay out before the download finishes.
                LevelListDrawable d = new LevelListDrawable();
                // getResources requires the fragment to be attached when the getter is called.
                Drawable empty = getResources().getDrawable(R.drawable.ic_launcher);
                d.addLevel(0, 0, empty);
                Log.d("questionfragment_new11", "intrinsicwidth: " + empty.getIntrinsicWidth() + ": IntrinsicHeight: " + empty.getIntrinsicHeight());
                d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
                // The source URL and the drawable are passed in the order LoadImage.doInBackground
                // casts them; each image starts its own task.
                new LoadImage(textV).execute(source, d);

                // The caller keeps this exact object, which is why LoadImage changes its level and
                // bounds in place instead of returning a new drawable.
                return d;
            }
        }
    }


}
