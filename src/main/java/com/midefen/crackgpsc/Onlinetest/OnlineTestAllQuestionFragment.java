/*
 * Shows a scrollable review of a finished online test, one row per question with its correct
 * answer, the attempted answer when it differs, and an optional explanation. onCreateView reads
 * two question lists from MainActivity.dbHandler and the explanation strings from the fragment
 * arguments, then passes them to ReviewQuestionAdapter, which binds each row by position.
 * Question, option and explanation text is rendered as HTML through CustomHtml, using a font
 * loader, PicassoImageGetter and a tag handler that turns ul and li tags into line breaks and
 * bullets. When isOldQuestionFormat is true, GenerateDisplayString renders everything except the
 * explanations.
 */
package com.midefen.crackgpsc.Onlinetest;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class OnlineTestAllQuestionFragment extends Fragment
{
    RecyclerView list_all_question;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Result of getOnlineTestAllQuestion; the adapter keeps it, but rows are bound from the other
     * list.
     */
    ArrayList<Question> ArrayList;
    /**
     * Result of getOnlineTestQuestion; each row's ID, question, options and answers come from this
     * list, and its size is the row count.
     */
    ArrayList<DailyGKConstant> ArrayList_With_no_attempted;
    FragmentTransaction transaction;
    String attemtAns = "";
    /**
     * Explanations are matched to rows by position; the "explaination_array" argument replaces
     * this list when arguments exist, and that can leave it null if the key is missing.
     */
    ArrayList<String> explainationArrayList = new ArrayList<>();
    /**
     * Selects GenerateDisplayString rendering when true and HTML rendering when false on every
     * bind; it starts false and nothing in this class assigns it.
     */
    private boolean isOldQuestionFormat = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate((R.layout.fragment_ttwentyallquestion), container, false);
        // Clears any views the container already holds before this fragment's view is added, so
        // earlier content is not left underneath.
        if (container != null)
            container.removeAllViews();

        list_all_question = (RecyclerView) view.findViewById(R.id.list_all_question);

        if (getArguments() != null) {
            // Bundle.getStringArrayList returns null when the key is absent; the adapter checks
            // for null before indexing.
            explainationArrayList = getArguments().getStringArrayList("explaination_array");
        }

        // Both lists are read synchronously each time the view is created, before the adapter
        // exists.
        ArrayList_With_no_attempted = MainActivity.dbHandler.getOnlineTestQuestion();
        ArrayList =  MainActivity.dbHandler.getOnlineTestAllQuestion();

        mLayoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
        list_all_question.setLayoutManager( mLayoutManager );

        ReviewQuestionAdapter mAdapter = new ReviewQuestionAdapter( getActivity(), ArrayList, ArrayList_With_no_attempted, explainationArrayList);

        // Lets RecyclerView skip measuring itself again when adapter contents change, since its
        // own size does not depend on the items.
        list_all_question.setHasFixedSize(true);

        // This new LinearLayoutManager replaces mLayoutManager set above; it defaults to vertical,
        // non-reversed layout, so the orientation stays the same.
        list_all_question.setLayoutManager(new LinearLayoutManager(getContext()));
        list_all_question.setAdapter(mAdapter);

        // Makes the root view focusable in touch mode and gives it focus so it receives key events
        // while shown.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        return view;
    }

    /**
     * Binds rows from arrayList_With_no_attempted; a non-empty explainationArrayList is indexed
     * with the same position, so it needs an entry for every row.
     */
    public class ReviewQuestionAdapter extends RecyclerView.Adapter<ReviewQuestionAdapter.ViewHolder> {
        Context context;
        ArrayList<Question> arrayList;
        ArrayList<String> explainationArrayList;

        ArrayList<DailyGKConstant> arrayList_With_no_attempted;

        public ReviewQuestionAdapter(Context context, ArrayList<Question> arrayList, ArrayList<DailyGKConstant> arrayList_With_no_attempted, ArrayList<String> explainationArrayList) {
            this.context = context;
            this.arrayList = arrayList;
            this.arrayList_With_no_attempted = arrayList_With_no_attempted;
            this.explainationArrayList = explainationArrayList;
        }

        @Override
        public ReviewQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflate the custom layout
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rowView = inflater.inflate( R.layout.text_ttwenty_allquestion, parent, false );

            // Return a new holder instance
            ReviewQuestionAdapter.ViewHolder viewHolder = new ReviewQuestionAdapter.ViewHolder(rowView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ReviewQuestionAdapter.ViewHolder viewHolder, final int position) {

            final DailyGKConstant item = arrayList_With_no_attempted.get(position);

            final String explaination;

            // A null or empty explanation list gives every row an empty explanation, which hides
            // the explanation block below; a non-empty list shorter than the row count throws
            // IndexOutOfBoundsException.
            if (explainationArrayList != null && !explainationArrayList.isEmpty()) {
                explaination = explainationArrayList.get(position);
            } else {
                explaination = "";
            }
            // The number shown is the stored ID plus a closing parenthesis, so ID 12 displays as
            // "12)"; it is not the row position.
            viewHolder.text_question_number.setText( item.getID() + ")" );
            String question = item.getQuestion();
            // A new font loader is built on every bind and shared by all HTML rendering in this
            // row.
            CaseInsensitiveAssetFontLoader customFontLoader = new CaseInsensitiveAssetFontLoader(context);

            if(isOldQuestionFormat) {

                CharSequence display_text = GenerateDisplayString.generateDisplayString(item.getQuestion(), getActivity());
                viewHolder.text_question.setText( display_text );

            } else {

                // The tag handler appends a newline when a ul closes and a newline, tab and bullet
                // when an li opens, so "<ul><li>A</li><li>B</li></ul>" reads as two bulleted lines
                // followed by a line break. Every HTML field below uses the same handler.
                viewHolder.text_question.setText(CustomHtml.fromHtml(question, customFontLoader, new PicassoImageGetter(null, viewHolder.text_question), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                        if (tag.equals("ul") && !opening) output.append("\n");
                        if (tag.equals("li") && opening) output.append("\n\t\u2022");

                    }
                }, viewHolder.text_question));
            }

            // The stored answer is a code from "option1" to "option4" naming which option text is
            // correct. Any other code leaves correct_ans empty and clears the correct-answer text.
            final String question_correct_ans = item.getAnswer();
            final String correct_ans;

            // equals is called directly on the stored answer, so a null answer throws
            // NullPointerException.
            if( question_correct_ans.equals( "option1" ) )
            {
                if( isOldQuestionFormat ) {
                    CharSequence display_text = GenerateDisplayString.generateDisplayString(item.getOption1(), getActivity());
                    viewHolder.text_correct_answer.setText( display_text );
                } else {

                    viewHolder.text_correct_answer.setText(CustomHtml.fromHtml(item.getOption1(), customFontLoader, new PicassoImageGetter(null, viewHolder.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, viewHolder.text_correct_answer));

                }

                // correct_ans keeps the raw option text, not the rendered view text, for the
                // comparison with the attempted answer below.
                correct_ans = item.getOption1();
            }
            else if( question_correct_ans.equals( "option2" ) )
            {
                if( isOldQuestionFormat ) {
                    CharSequence display_text = GenerateDisplayString.generateDisplayString(item.getOption2(), getActivity());
                    viewHolder.text_correct_answer.setText( display_text );
                } else {

                    viewHolder.text_correct_answer.setText(CustomHtml.fromHtml(item.getOption2(), customFontLoader, new PicassoImageGetter(null, viewHolder.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, viewHolder.text_correct_answer));

                }

                correct_ans = item.getOption2();
            }
            else if( question_correct_ans.equals( "option3" ) )
            {
                if( isOldQuestionFormat ) {
                    CharSequence display_text = GenerateDisplayString.generateDisplayString(item.getOption3(), getActivity());
                    viewHolder.text_correct_answer.setText( display_text );
                } else {

                    viewHolder.text_correct_answer.setText(CustomHtml.fromHtml(item.getOption3(), customFontLoader, new PicassoImageGetter(null, viewHolder.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, viewHolder.text_correct_answer));

                }

                correct_ans = item.getOption3();
            }
            else if( question_correct_ans.equals( "option4" ) )
            {
                if( isOldQuestionFormat ) {
                    CharSequence display_text = GenerateDisplayString.generateDisplayString(item.getOption4(), getActivity());
                    viewHolder.text_correct_answer.setText( display_text );
                } else {

                    viewHolder.text_correct_answer.setText(CustomHtml.fromHtml(item.getOption4(), customFontLoader, new PicassoImageGetter(null, viewHolder.text_correct_answer), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, viewHolder.text_correct_answer));

                }

                correct_ans = item.getOption4();
            }
            else
            {
                // Clearing the text matters because a recycled row would otherwise keep the
                // previous question's correct answer.
                viewHolder.text_correct_answer.setText( "" );
                correct_ans = "";
            }
            // Maps the stored attempt to text: option1 to option4 give that option's text, option5
            // gives "Not Attempted", and any other value is shown as is. A null attempt throws
            // here, since equals is called on it.
            final String answer = item.getAttemptAnswer();
            String display_answer;

            if( answer.equals( "option1" ) )
            {
                display_answer = item.getOption1();
            }
            else if( answer.equals( "option2" ) )
            {
                display_answer = item.getOption2();
            }
            else if( answer.equals( "option3" ) )
            {
                display_answer = item.getOption3();
            }
            else if( answer.equals( "option4" ) )
            {
                display_answer = item.getOption4();
            }
            else if( answer.equals( "option5" ) )
            {
                display_answer = "Not Attempted";
            }
            else
            {
                display_answer = answer;
            }

            // Null or empty attempt text, such as a blank option or an empty attempt code, counts
            // as no answer. Every branch below sets linear_answer and text_temp_answer visibility,
            // so a recycled row never keeps the state of the row it showed before.
            if( display_answer != null && ! display_answer.isEmpty() )
            {
                Log.d ( "AnsAttempted: " , display_answer);
                Log.d ( "AnsCorrect: " , correct_ans);

                // A correct answer may wrap its text in "<<<" and ">>>". The attempt counts as
                // correct if it matches either the wrapped or the stripped form, so a correct
                // answer "<<<42>>>" matches an attempt "42". Only text containing both markers is
                // stripped.
                if( correct_ans.contains( "<<<" ) && correct_ans.contains( ">>>" ) )
                {
                    String replaceCorrectAnswer = correct_ans.replace( "<<<", "" );
                    replaceCorrectAnswer = replaceCorrectAnswer.replace( ">>>", "" );
                    if( replaceCorrectAnswer.equals( display_answer ) || correct_ans.equals( display_answer ) )
                    {
                        // A correct attempt hides the whole answer block, leaving only the correct
                        // answer visible.
                        viewHolder.linear_answer.setVisibility( View.GONE );
                        viewHolder.text_temp_answer.setVisibility( View.GONE );
                    }
                    else
                    {
                        viewHolder.linear_answer.setVisibility( View.VISIBLE );
                        viewHolder.text_answer.setVisibility( View.VISIBLE );
                        viewHolder.text_temp_answer.setVisibility( View.GONE );
                        // In this marker branch a wrong attempt is set as plain text, without HTML
                        // rendering.
                        viewHolder.text_answer.setText( display_answer );
                    }
                }
                else if( correct_ans.equals( display_answer ) )
                {
                    // The comparison is exact string equality on raw option text, so any
                    // difference in spacing or markup counts as wrong.
                    viewHolder.linear_answer.setVisibility( View.GONE );
                    viewHolder.text_temp_answer.setVisibility( View.GONE );
                }
                else
                {
                    // A wrong attempt, including "Not Attempted", is shown in text_answer and
                    // rendered the same way as the question.
                    viewHolder.linear_answer.setVisibility( View.VISIBLE );
                    viewHolder.text_answer.setVisibility( View.VISIBLE );
                    viewHolder.text_temp_answer.setVisibility( View.GONE );
                    if( isOldQuestionFormat ) {
                        CharSequence display_text = GenerateDisplayString.generateDisplayString(display_answer, getActivity());
                        viewHolder.text_answer.setText( display_text );
                    } else {

                        viewHolder.text_answer.setText(CustomHtml.fromHtml(display_answer, customFontLoader, new PicassoImageGetter(null, viewHolder.text_answer), new Html.TagHandler() {
                            @Override
                            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                                if (tag.equals("ul") && !opening) output.append("\n");
                                if (tag.equals("li") && opening) output.append("\n\t\u2022");

                            }
                        }, viewHolder.text_answer));

                    }

                }
                String temp_answer = viewHolder.text_answer.getText().toString();
                String temp_anscor = viewHolder.text_correct_answer.getText().toString();

            }
            else
            {
                // With no attempt text, text_answer is hidden and text_temp_answer is shown; its
                // text comes from the row layout, since it is never set here.
                viewHolder.linear_answer.setVisibility( View.VISIBLE );
                viewHolder.text_answer.setVisibility( View.GONE );
                viewHolder.text_temp_answer.setVisibility( View.VISIBLE );
            }

            // Explanations are always rendered as HTML, even when isOldQuestionFormat is true.
            if( explainationArrayList != null && explaination != null && ! explaination.isEmpty() )
            {
                viewHolder.linear_explaination.setVisibility( View.VISIBLE );
                viewHolder.text_explaination.setText(CustomHtml.fromHtml(explaination, customFontLoader, new PicassoImageGetter(null, viewHolder.text_explaination), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                        if ( tag.equals("ul") && ! opening ) output.append("\n");
                        if ( tag.equals("li") && opening ) output.append("\n\t\u2022");

                    }
                }, viewHolder.text_explaination));
            }
            else
            {
                viewHolder.linear_explaination.setVisibility( View.GONE );
            }

        }

        @Override
        public int getItemCount() {
            // The row count follows arrayList_With_no_attempted only; the explanation list's size
            // is not checked against it.
            return arrayList_With_no_attempted.size();
        }

        // Loads an image referenced in HTML text in the background
        class LoadImage extends AsyncTask<Object, Void, Bitmap> {

            private LevelListDrawable mDrawable;
            private TextView textview;

            public LoadImage(TextView textview) {
                this.textview = textview;
            }

            @Override
            protected Bitmap doInBackground(Object... args) {
                // execute must receive the image URL string first and the LevelListDrawable
                // second, or these casts throw ClassCastException; mDrawable is kept for
                // onPostExecute.
                String source = (String) args[0];
                mDrawable = (LevelListDrawable) args[1];

                Log.d( "imageload", "doInBackground " + source);
                try {
                    // Downloads and decodes on the background thread. Any URL or I/O failure is
                    // logged and returns null, and decodeStream also returns null for data it
                    // cannot decode, so onPostExecute leaves the placeholder unchanged.
                    return BitmapFactory.decodeStream(new URL(source).openStream());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                Log.d( "imageload", "onPostExecute drawable " + mDrawable);
                Log.d( "imageload", "onPostExecute bitmap " + bitmap);

                if (bitmap != null) {
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    // Level 0 holds the placeholder added by DrawableImageGetter; adding the
                    // bitmap at level 1 and switching to it swaps the picture inside the same
                    // drawable the TextView already holds.
                    mDrawable.addLevel(1, 1, d);
                    mDrawable.setBounds(0, 5, bitmap.getWidth(), bitmap.getHeight());
                    mDrawable.setLevel(1);

                    CharSequence t = textview.getText();
                    Log.d("questionfragment_new11", "Text: " + t);

                    // Setting the same text again makes the TextView lay out with the drawable's
                    // new bounds.
                    textview.setText(t);
                }
            }
        }

        /**
         * Returns a placeholder at once so Html can build the text without waiting, and starts a
         * LoadImage task that replaces the placeholder when the download finishes.
         */
        private class DrawableImageGetter implements Html.ImageGetter {
            private TextView textV;

            public DrawableImageGetter(TextView textV) {
                this.textV = textV;
            }

            @Override
            public Drawable getDrawable(String source) {

                Log.d("questionfragment_new", "html image: " + source);

                LevelListDrawable d = new LevelListDrawable();
                Drawable empty = getResources().getDrawable(R.drawable.ic_launcher);
                d.addLevel(0, 0, empty);
                Log.d("questionfragment_new11", "intrinsicwidth: " + empty.getIntrinsicWidth() + ": IntrinsicHeight: " + empty.getIntrinsicHeight());
                // The placeholder is sized to the launcher icon until the downloaded bitmap's
                // bounds are set.
                d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
                new LoadImage(textV).execute(source, d);

                return d;
            }
        }


        /**
         * Looks up each row view once when the row is inflated, so binding only sets text and
         * visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView text_question_number, text_question,text_answer, text_explaination, text_correct_answer,text_temp_answer;
            public LinearLayout linear_explaination, linear_answer;

            public ViewHolder(View itemView) {
                super(itemView);

                text_question_number = (TextView) itemView.findViewById( R.id.text_question_number );
                text_question = (TextView) itemView.findViewById( R.id.text_question );
                text_answer = (TextView) itemView.findViewById( R.id.text_answer );
                text_correct_answer = (TextView)itemView.findViewById( R.id.text_correct_answer );
                text_temp_answer = (TextView)itemView.findViewById( R.id.text_temp_answer );
                text_explaination = (TextView) itemView.findViewById( R.id.text_explaination );
                linear_answer = (LinearLayout) itemView.findViewById( R.id.linear_answer );
                linear_explaination = (LinearLayout) itemView.findViewById( R.id.linear_explaination );

            }
        }
    }
}
