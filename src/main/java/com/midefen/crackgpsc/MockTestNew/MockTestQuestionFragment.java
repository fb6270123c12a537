/*
 * Runs one timed multiple-choice mock test. On a fresh start it fetches questions from the server,
 * or reuses the ones DBHandler cached when offline, stores them locally and shows them one at a
 * time. With a saved question number it resumes from the database and from the seconds left on the
 * previous timer. Each option click stores the choice twice through DBHandler, as an attempt row
 * and on the question row, and the shown score is then read back from the database. Ending the
 * exam, confirming after back, saving on the last question and the timer running out all score the
 * stored attempts the same way and open MockTestEndExam. Static fields such as countDownTimer,
 * totalTime, negative_marking, option5Value and MockTestListFragment.TimerMilisecond carry state
 * from one instance of the fragment to the next.
 */
package com.midefen.crackgpsc.MockTestNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionConstant;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionResponseData;
import com.midefen.crackgpsc.Onlinetest.Utils;
import com.midefen.crackgpsc.Onlinetest.list_onlinetest1;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.xml.sax.XMLReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockTestQuestionFragment extends Fragment implements View.OnClickListener {
	TextView text_total_question, text_total_time;
	/**
	 * Full test length as "mm:ss". It is set only when getTimer runs with storeFirstTime true.
	 * Being static, it keeps the first value when a resumed instance restarts the timer with
	 * false.
	 */
	public static String totalTime = "";
	String deviceID, authkey;
	Typeface tf;
	private ArrayList<DailyGKConstant> OnlineTestQuestionArraylist = new ArrayList<>();


	DBHandler handler;
	/**
	 * Static, so a new instance can cancel a timer started by an earlier one before it starts its
	 * own.
	 */
	public static CountDownTimer countDownTimer;

	private ImageView img_next;
	private final boolean isClickedFirstTime = false;
	int final_score;
	TextView answer;
	private TextView timer;
    String Total_Que;
	/**
	 * One-based position of the shown question once setup is done. The setup code reads index qid
	 * and then increments it, so index 0 gives qid 1. Previous is allowed while qid > 1 and Next
	 * while qid < totalcount.
	 */
	int qid = 0;
	/**
	 * Running count of correct stored attempts, read from handler.getOnlineTestRightAnswerCount().
	 * As a double it shows as text such as "3.0".
	 */
	public static double score = 0;
	DailyGKConstant currentQ;
	ArrayList<DailyGKConstant> questionArrayList;
	/**
	 * Question id of currentQ, set in setQuestionView. It is the key checkAnswer uses to write the
	 * attempt answer and the key setQuestionView uses to find it again.
	 */
	int Que_Id;
	public int totalcount;
	String currentDate;
	String UserId;

	/**
	 * Recomputed from zero by each end-of-test path before it goes into the result bundle.
	 */
	public int QueScore = 0;

	private final ArrayList<Question> TestAllQuestionAnswerArrayList = new ArrayList<>();
	private TextView text_section, text_test_category, text_test_name;
	String SubjectName, SectionName, Test_Name;
	String status, lessmore;
	String success, LevelId, Subject_Id;
	int TestTime;
	/**
	 * One explanation per fetched question, in fetch order. Only getAllQuestion fills it, so a
	 * resumed instance passes an empty list to the end screen.
	 */
	ArrayList<String> explainationArrayList = new ArrayList<>();
	Activity activity;
	private ScrollView scrollbar1;
	/**
	 * is_Random comes from the fragment arguments. Random comes from the "is_random" preference
	 * and is what the end screen receives.
	 */
	public static int is_Random;
	private int Random;
	private ArrayList<Question> ScorequestionArrayList;
	private ArrayList<Question> Questions = new ArrayList<>();
	/**
	 * These three statics are set from the last server response and outlive the fragment, so the
	 * resume path can still decide whether the fifth option shows and what it says.
	 */
	public static boolean negative_marking = false;
	public static Double negative_mark = 0.0;
	public static int totalSkippedQuestion = 0;
	private static String option5Value = null;
	String NextLevelID,TestCategoryName;

	ProgressDialog pDialog;
	private final boolean isOldQuestionFormat = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container's existing views are removed before this view is attached, so only the
		// question screen is left in it.
		View rootView = inflater.inflate(
				R.layout.fragment_mocktestnew_question, container, false);
		if (container != null) {

			container.removeAllViews();

		}

		// The shown score starts at 0 on every entry, including a resume, until the next option
		// click reads the count back from the database.
		score = 0;
		if (MainActivity.image_notification.isShown()) {
			MainActivity.image_notification.setVisibility(View.GONE);
		}

		if (MainActivity.cart_layout.isShown()) {
			MainActivity.cart_layout.setVisibility(View.GONE);
		}
		if (MainActivity.notification_alert.isShown()) {

			MainActivity.notification_alert.setVisibility(View.GONE);

		}
		// Fixed text, not taken from totalcount. It is passed on as Total_Questions to the list
		// screen and as Total_Que to the review screen.
		Total_Que = "10";
		// getArguments() must not be null here, otherwise this line throws before any view is set
		// up.
		is_Random = getArguments().getInt("is_Random");
		activity = getActivity();
		currentDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());
		SharedPreferences sharedpreferences = getActivity()
				.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		UserId = sharedpreferences.getString("id", null);
		SubjectName = sharedpreferences.getString("subject_name", null);
		SectionName = sharedpreferences.getString("section_name", null);
		Test_id = sharedpreferences.getInt("test_id", 0);
		Test_Name = sharedpreferences.getString("test_name", null);
		TestCategoryName = sharedpreferences.getString("test_category_name", null);
		TestTime = sharedpreferences.getInt("testtime", 0);

		// A non-empty saved position selects the resume branch below. Without one, a new set of
		// questions is loaded.
		String q_no = sharedpreferences.getString("Question_Number", null);

		linear_option1 = rootView.findViewById(R.id.linear_option1);
		linear_option2 = rootView.findViewById(R.id.linear_option2);
		linear_option3 = rootView.findViewById(R.id.linear_option3);
		linear_option4 = rootView.findViewById(R.id.linear_option4);
		linear_option5 = rootView.findViewById(R.id.linear_option5);

		text_question = rootView.findViewById(R.id.text_question);
		text_daily_answer = rootView.findViewById(R.id.text_daily_answer);

		text_option1 = rootView.findViewById(R.id.text_option1);
		text_score = rootView.findViewById(R.id.text_score);
		text_total_time = rootView.findViewById(R.id.text_total_time);
		timer = rootView.findViewById(R.id.timer);
		text_total_question = rootView.findViewById(R.id.text_total_question);
		text_option2 = rootView.findViewById(R.id.text_option2);
		text_option3 = rootView.findViewById(R.id.text_option3);
		text_option4 = rootView.findViewById(R.id.text_option4);
		text_option5 = rootView.findViewById(R.id.text_option5);
		text_end_test = rootView.findViewById(R.id.text_end_test);
		text_previous = rootView.findViewById(R.id.text_previous);
		text_next = rootView.findViewById(R.id.text_next);
		scrollbar1 = rootView.findViewById(R.id.scrollbar1);
		text_end_exam = rootView.findViewById(R.id.text_end_exam);
		text_section = rootView.findViewById(R.id.text_section);
		text_test_category = rootView.findViewById(R.id.text_test_category);
		text_test_name = rootView.findViewById(R.id.text_test_name);
		answer = rootView.findViewById(R.id.answer);
		img_next = rootView.findViewById(R.id.img_next);
		img_next.setVisibility(View.GONE);
		text_test_category.setText(TestCategoryName);
		text_test_name.setText(Test_Name);
		handler = new DBHandler(getActivity());
		// Resume path: questions come from the database, and the timer continues from the last
		// recorded tick.
		if (q_no!=null && !q_no.isEmpty()) {


			// Whether the fifth option row shows depends on the static negative_marking flag from
			// the last fetch.
			if (negative_marking) {
				linear_option5.setVisibility(View.VISIBLE);
				if (option5Value != null) {
					showOption5();
				}
			} else {
				linear_option5.setVisibility(View.GONE);
			}
			try {

				// q_no is a zero-based index. For example, "3" loads the fourth question, qid
				// becomes 4, and the counter reads "4/totalcount".
				questionArrayList = handler.getOnlineTestQuestion();
				totalcount = handler.getOnlineTestQuestionCount();
				qid = Integer.parseInt(q_no);
				currentQ = (DailyGKConstant) questionArrayList.get(qid);
				qid++;
				setQuestionView();
				// When no test time is configured, each question gets 24 seconds. For example, 50
				// questions give 1200 seconds, shown as "20:00".
				int convertedTime=totalcount*24;

				// The earlier timer is cancelled first, so two timers never write to the same
				// views or to TimerMilisecond.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}

				// With a configured TestTime, a nonzero saved value also resumes from the seconds
				// left at the last tick.
				// Passing false keeps the totalTime string captured when the test first started.
				// Without TestTime, a nonzero saved value resumes from the seconds left at the
				// last tick.
				if(TestTime>0){
					// TimerMilisecond holds seconds, because onTick stores millisUntilFinished /
					// 1000. That is the unit getTimer expects. A value of 0 means no tick has been
					// recorded.
					if(MockTestListFragment.TimerMilisecond==0){
						getTimer(TestTime, true);
					}else{
						getTimer(MockTestListFragment.TimerMilisecond, false);
					}
				}else {
					if(MockTestListFragment.TimerMilisecond==0){
						getTimer(convertedTime, true);
					}else{
						getTimer(MockTestListFragment.TimerMilisecond, false);
					}
				}




			} catch (Exception e) {
				// Any failure while resuming, such as a non-numeric q_no or an index past the
				// list, is swallowed here. The screen is then left without a question or a timer.
				e.getMessage();
			}
		} else {

			try {

				if (AppConstant.isOnline(getActivity())) {

					// Both local tables are emptied before the fetch. New questions are therefore
					// not added after the previous test's questions, and no old attempts are
					// scored.
					handler.removeItemsOnlineTests();
					handler.removeItemsAllOnlineTests();

					SharedPreferences sharedpreferences1 = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
					String subjectId = sharedpreferences1.getString("subject_id", "");
					String sectionName = sharedpreferences1.getString("section_name", "");
					String sectionId = sharedpreferences1.getString("section_id", "");
					String testPackageId = sharedpreferences1.getString("test_PackageID", "");
					// This is the count saved by the previous fetch. getAllQuestion writes the new
					// count back under the same key.
					int totalQuestionCount = sharedpreferences1.getInt("selected_question_count", 0);
					Random = sharedpreferences1.getInt("is_random", 0);
					String id = sharedpreferences1.getString("id", null);
					if (handler != null) {
						getAllQuestion(subjectId, AppConstant.replaceSpace(sectionName), sectionId, totalQuestionCount, testPackageId,Random);
					} else {
						getAllQuestion(subjectId, AppConstant.replaceSpace(sectionName), sectionId, totalQuestionCount, testPackageId,Random);
					}
				} else {
					// Offline, the questions cached by the last fetch are reused, the stored
					// answers of the earlier attempt are cleared, and the timer starts again
					// from its full length.
					handler.removeItemsAllOnlineTests();
					// qid is still 0 here, so the first cached question is shown and qid becomes
					// 1. An empty cache makes get(0) throw, which lands in the catch below.
					questionArrayList = handler.getOnlineTestQuestion();
					totalcount = handler.getOnlineTestQuestionCount();
					currentQ = (DailyGKConstant) questionArrayList.get(qid);
					qid++;
					setQuestionView();
                    int convertedTime=totalcount*24;
                    if(TestTime>0){
                        getTimer(TestTime, true);
                    }else {
                        getTimer(convertedTime, true);
                    }
				}


			} catch (Exception e) {
				e.getMessage();
				// When setup fails, a message is shown and the user is returned to the test list.
				Toast.makeText(getActivity(), "No data available, please try again later", Toast.LENGTH_SHORT).show();
				openTestList();
			}
		}
		// Keeps the scrollbar visible instead of letting it fade out.
		scrollbar1.setScrollbarFadingEnabled(false);

		text_end_test.setOnClickListener(this);
		linear_option1.setOnClickListener(this);
		linear_option2.setOnClickListener(this);
		linear_option3.setOnClickListener(this);
		linear_option4.setOnClickListener(this);
		linear_option5.setOnClickListener(this);
		text_previous.setOnClickListener(this);
		text_next.setOnClickListener(this);
		text_end_exam.setOnClickListener(this);

		// The root view must be focusable and focused, or it never receives the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one back press acts once. Returning true
				// consumes the key, so the default back navigation does not also run.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					// handle back button's click listener

					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// An open drawer is only closed; the test stays as it is.
						if (MainActivity.drawerLayout
								.isDrawerOpen(GravityCompat.START)) {
							MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);

						} else {

							// Stored attempts decide the exit. With none, back goes straight to
							// the list; with some, the user must confirm ending and scoring.
							Questions = handler.getOnlineTestAllQuestion();
							MainActivity.image_notification
									.setVisibility(View.VISIBLE);

							if (!MainActivity.cart_layout.isShown()) {
								MainActivity.cart_layout
										.setVisibility(View.VISIBLE);
							}

							if (Questions.size() == 0) {

								if (countDownTimer != null) {
									countDownTimer.cancel();
								}

								if (countDownTimer != null) {
									countDownTimer.cancel();
								}
								MockTestListFragment pageFragment = new MockTestListFragment();
								list_onlinetest1 test_list = new list_onlinetest1();
								Bundle bundle = new Bundle();
								bundle.putInt("Total_Questions",
										Integer.parseInt(Total_Que));

								pageFragment.setArguments(bundle);

								transaction = getFragmentManager()
										.beginTransaction();
								transaction.replace(R.id.content_frame,
										pageFragment);
								transaction.addToBackStack(null);
								transaction.commit();
							} else {

								// Confirming ends the test with scoring; declining just closes the
								// dialog.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle("Please Confirm");
								builder.setMessage("Are you sure you want to End exam?");

								builder.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												if (countDownTimer != null) {
													countDownTimer.cancel();
												}
												// The score is recomputed from the stored attempt
												// rows. Each row carries both the chosen option and
												// the correct one, so the question list itself is
												// not needed.
												double totalScore = 0;
												QueScore = 0;
												totalSkippedQuestion = 0;
												ScorequestionArrayList = new ArrayList<>();
												ScorequestionArrayList = handler.getOnlineTestAllQuestion();
												if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
													for (int i = 0; i < ScorequestionArrayList.size(); i++) {
														Question question = ScorequestionArrayList.get(i);
														if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
															QueScore++;
														}
														if((negative_marking) && (question.getANSWER().equals("option5"))){
															totalSkippedQuestion++;
														}
													}
													// Questions neither right nor skipped count as
													// wrong, including those never answered, because the
													// total is questionArrayList.size(). Example: 20
													// questions, 12 right, 3 on option5, mark 0.25 gives
													// 12 - (20-3-12)*0.25 = 10.75.
													totalScore = QueScore - (questionArrayList.size() - totalSkippedQuestion - QueScore) * negative_mark;
												} else {
													QueScore = 0;
												}
												MockTestEndExam endExamFragment = new MockTestEndExam();
												Bundle bundle = new Bundle();
												bundle.putInt("score", QueScore);
												bundle.putInt("is_random", Random);
												bundle.putString("totalTime", totalTime);
												// givenTime is the remaining time as shown on the
												// timer, "mm:ss", not the time spent.
												bundle.putString("givenTime", timer.getText().toString());
												bundle.putDouble("negativeMarkingScore", totalScore);
												bundle.putInt("totalSkippedQuestion", totalSkippedQuestion);
												bundle.putInt("totalQuestion", questionArrayList.size());
												bundle.putBoolean("negative_marking", negative_marking);
												bundle.putDouble("negative_mark", negative_mark);
												bundle.putStringArrayList("explaination_array", explainationArrayList);

												transaction = getFragmentManager().beginTransaction();
												transaction.replace(R.id.content_frame, endExamFragment);
												transaction.addToBackStack(null);
												endExamFragment.setArguments(bundle);
												transaction.commit();
											}
										});

								builder.setNegativeButton(android.R.string.no,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.cancel();
											}
										});

								builder.show();
							}

						}
						return true;
					} else {
						return false;
					}

				} else {
					return false;
				}
			}
		});
		return rootView;
	}


	@Override
	public void onDestroyView() {
		// Cancelling here stops ticks from writing to a destroyed view. TimerMilisecond keeps the
		// last recorded seconds for a later resume.
		super.onDestroyView();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/** Writes option5Value, the fifth option of the last fetch, to text_option5. */
	private void showOption5() {
		CaseInsensitiveAssetFontLoader loader = new CaseInsensitiveAssetFontLoader(getActivity().getApplicationContext());
		text_option5.setText(CustomHtml.fromHtml(
				option5Value,
				loader,
				new PicassoImageGetter(null,text_option5),
				new Html.TagHandler() {
					@Override
					public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
					{
						// Turns each list item into a new tab-indented bullet line and adds a line
						// break after the list ends. The same handler is used for every rendered
						// field.
						if (tag.equals("ul") && !opening) output.append("\n");
						if (tag.equals("li") && opening) output.append("\n\t•");
					}
				}, text_option5), null);
	}

	/** Goes back to the test list. */
	private void openTestList() {
		MockTestListFragment pageFragment = new MockTestListFragment();
		Bundle bundle = new Bundle();
		// Passes the fixed Total_Que text as the question count for the list screen.
		bundle.putInt("Total_Questions", Integer.parseInt(Total_Que));
		pageFragment.setArguments(bundle);
		transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, pageFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	TextView text_previous, text_end_exam, text_next, text_daily_answer;
	LinearLayout linear_option1, linear_option2, linear_option3,
			linear_option4, linear_option5;
	TextView text_question, text_option1, text_option2, text_option3,
			text_option4, text_option5, text_score, text_end_test;
	int Test_id;
	FragmentTransaction transaction;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// Option rows record the choice through checkAnswer and then highlight their own text. The
		// other buttons navigate or end the test.
		switch (v.getId()) {

		case R.id.linear_option1:



			// checkAnswer whitens the other four options first, so this highlight, applied
			// afterwards, is the only one left.
			checkAnswer(text_option1.getText().toString(), "1", "option1");

			text_option1.setBackgroundColor(getResources().getColor(R.color.box_1));
			break;
		case R.id.linear_option2:

			checkAnswer(text_option2.getText().toString(), "2", "option2");
			text_option2.setBackgroundColor(getResources().getColor(R.color.box_1));
			break;

		case R.id.linear_option3:

			checkAnswer(text_option3.getText().toString(), "3", "option3");
			text_option3.setBackgroundColor(getResources().getColor(R.color.box_1));
			break;
		case R.id.linear_option4:

			checkAnswer(text_option4.getText().toString(), "4", "option4");
			text_option4.setBackgroundColor(getResources().getColor(R.color.box_1));
			break;
		case R.id.linear_option5:

			checkAnswer(text_option5.getText().toString(), "5", "option5");
			text_option5.setBackgroundColor(getResources().getColor(R.color.box_1));
			break;

		// Asks before ending, then scores the stored attempts and opens the result screen.
		case R.id.text_end_exam:

			AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
			builder2.setTitle("Please Confirm");
			builder2.setMessage("Are you sure you want to end this exam?");

			builder2.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {
							if (countDownTimer != null) {
								countDownTimer.cancel();
							}
							double totalScore = 0;
							QueScore = 0;
							totalSkippedQuestion = 0;
							ScorequestionArrayList = new ArrayList<>();
							ScorequestionArrayList = handler.getOnlineTestAllQuestion();
							if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
								for (int i = 0; i < ScorequestionArrayList.size(); i++) {
									Question question = ScorequestionArrayList.get(i);
									if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
										QueScore++;
									}
									if((negative_marking) && (question.getANSWER().equals("option5"))){
										totalSkippedQuestion++;
									}
								}
								totalScore = QueScore - (questionArrayList.size() - totalSkippedQuestion - QueScore) * negative_mark;
							} else {
								QueScore = 0;
							}
							MockTestEndExam endExamFragment = new MockTestEndExam();
							Bundle bundle = new Bundle();
							bundle.putInt("score", QueScore);
							bundle.putInt("is_random", Random);
                            bundle.putString("totalTime", totalTime);
                            bundle.putString("givenTime", timer.getText().toString());
							bundle.putDouble("negativeMarkingScore", totalScore);
							bundle.putInt("totalSkippedQuestion", totalSkippedQuestion);
                            bundle.putInt("totalQuestion", questionArrayList.size());
							bundle.putBoolean("negative_marking", negative_marking);
							bundle.putDouble("negative_mark", negative_mark);
							bundle.putStringArrayList("explaination_array", explainationArrayList);

							transaction = getFragmentManager().beginTransaction();
							transaction.replace(R.id.content_frame, endExamFragment);
							transaction.addToBackStack(null);
							endExamFragment.setArguments(bundle);
							transaction.commit();
						}
					});

			builder2.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {
							dialog.cancel();
						}
					});

			builder2.show();
			break;

		case R.id.text_previous:
			// Going back moves to the previous position; setQuestion then reads index qid - 1.
			if (qid > 1) {
				qid--;
				Log.d("id in previous", qid + "");
				setQuestion();
			} else {

				Toast.makeText(getActivity(), "This is first Question",
						Toast.LENGTH_SHORT).show();
			}
			Log.d("ONlineTestfragment", "score: " + score + ", QueScore: " + QueScore);
			break;
		case R.id.text_next:
			// At the last position, Next is labelled "Save" and opens the final confirmation
			// dialog instead of moving on.
			if (qid < totalcount) {
				qid++;
				Log.d("id in next", qid + "");
				setQuestion();
			} else {


				openInfoDialoge();
			}
			Log.d("ONlineTestfragment", "score: " + score + ", QueScore: " + QueScore);

			break;

		// Stops the timer and opens the review list. The remaining seconds stay in TimerMilisecond
		// for when the test is resumed.
		case R.id.text_end_test:
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}

			MockTestViewAllFragment viewfragment = new MockTestViewAllFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Total_Que", Total_Que);
			// Zero-based index of the current question, the same form the resume path parses from
			// Question_Number.
			bundle.putString("QueID", qid - 1 + "");
			viewfragment.setArguments(bundle);
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, viewfragment);
			transaction.addToBackStack("OnlineTestQuestionFragment");
			transaction.commit();
			break;
		}

	}

	/**
	 * Stores the option picked for currentQ. It builds an attempt row with the question text, ID,
	 * chosen option and correct answer, and writes the choice onto the question row under Que_Id.
	 * It then re-reads the score. checknumber selects which other options are whitened and what is
	 * written.
	 */
	public void checkAnswer(String selectedOptions, String checknumber,
							String option) {
		// While no question has been loaded, for example before a fetch returns, clicks are
		// ignored.
		if (currentQ == null) {
			return;
		}
		Log.d("OnlinetestFragment", "checkanswer selectedOptions: " + option + ", actualAnswer: " + currentQ.getAnswer());

		if (option.equals(currentQ.getAnswer())) {
			final_score = 1;
		} else {
			final_score = 0;
			// On a wrong choice, the chosen option and any option whose text matches the correct
			// answer's text (compared case-insensitively through text_daily_answer) are set to
			// black text.
			if (checknumber.equals("1")) {

				text_option1.setTextColor(Color.BLACK);
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option2.getText().toString())) {
					text_option2.setTextColor(Color.BLACK);
				}

				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option3.getText().toString())) {
					text_option3.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option4.getText().toString())) {
					text_option4.setTextColor(getResources().getColor(
							R.color.black));
				}

			} else if (checknumber.equals("2")) {

				text_option2.setTextColor(getResources().getColor(R.color.black));

				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option1.getText().toString())) {
					text_option1.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option3.getText().toString())) {
					text_option3.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option4.getText().toString())) {
					text_option4.setTextColor(getResources().getColor(
							R.color.black));
				}

			} else if (checknumber.equals("3")) {

				text_option3.setTextColor(getResources().getColor(R.color.black));

				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option2.getText().toString())) {
					text_option2.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option1.getText().toString())) {
					text_option1.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option4.getText().toString())) {
					text_option4.setTextColor(getResources().getColor(
							R.color.black));
				}
			} else if (checknumber.equals("4")) {
				text_option4.setTextColor(getResources().getColor(R.color.black));

				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option2.getText().toString())) {
					text_option2.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option3.getText().toString())) {
					text_option3.setTextColor(getResources().getColor(
							R.color.black));
				}
				if (text_daily_answer.getText().toString()
						.equalsIgnoreCase(text_option1.getText().toString())) {
					text_option1.setTextColor(getResources().getColor(
							R.color.black));
				}
			}else {
				Toast.makeText(getActivity(),"No Answer",0);
			}
		}

		// Attempt row for the scoring loops. It holds the rendered question text and currentQ's
		// ID.
		Question question = new Question();
		question.setQUESTION(text_question.getText().toString());
		question.setID(currentQ.getID());
		// Each branch stores the option key and clears the background of the other four options.
		if (checknumber.equals("1")) {

			question.setANSWER(option);

			text_option2.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option3.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option4.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option5.setBackgroundColor(getResources()
					.getColor(R.color.white));

		} else if (checknumber.equals("2")) {

			question.setANSWER(option);

			text_option1.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option3.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option4.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option5.setBackgroundColor(getResources()
					.getColor(R.color.white));

		} else if (checknumber.equals("3")) {

			question.setANSWER(option);

			text_option1.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option2.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option4.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option5.setBackgroundColor(getResources()
					.getColor(R.color.white));

		} else if (checknumber.equals("4")) {

			question.setANSWER(option);

			text_option1.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option2.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option3.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option5.setBackgroundColor(getResources()
					.getColor(R.color.white));
		}  else if (checknumber.equals("5")) {

			question.setANSWER(option);

			text_option1.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option2.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option3.setBackgroundColor(getResources()
					.getColor(R.color.white));
			text_option4.setBackgroundColor(getResources()
					.getColor(R.color.white));
		}
		// The correct answer is stored on the attempt row, so every end path can score by
		// comparing two fields of the same row.
		question.setCORRECT_ANSWER(currentQ.getAnswer());

		handler.addOnlineTestAllQuestion_OnlineTest(question,
				getActivity());

		// Writing the choice onto the question row lets setQuestionView re-highlight it when the
		// user comes back to this question.
		if (checknumber.equals("1")) {
			handler.updateOnlineTestQuestion(Que_Id, "option1");

		} else if (checknumber.equals("2")) {
			handler.updateOnlineTestQuestion(Que_Id, "option2");
		} else if (checknumber.equals("3")) {
			handler.updateOnlineTestQuestion(Que_Id, "option3");
		} else if (checknumber.equals("4")) {
			handler.updateOnlineTestQuestion(Que_Id, "option4");
		} else if (checknumber.equals("5")) {
			handler.updateOnlineTestQuestion(Que_Id, "option5");
		}

		// The running score counts stored attempts that match their answers, so a repeated or
		// changed choice is counted once.
		score = handler.getOnlineTestRightAnswerCount();
		text_score.setText("" + score);

		if (qid < totalcount) {

			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (activity != null) {
						isAdded();
					}
				}
			}, 1500);
		}
	}

	/**
	 * Redraws the question at position qid after Previous or Next. It re-enables the option rows,
	 * resets every background to white and every text to black, then lets setQuestionView apply
	 * the stored choice. Errors are only logged.
	 */
	public void setQuestion() {
		try {
			linear_option1.setClickable(true);
			linear_option2.setClickable(true);
			linear_option3.setClickable(true);
			linear_option4.setClickable(true);
			linear_option5.setClickable(true);

			if (!MainActivity.image_notification.isShown()) {

				MainActivity.image_notification.setVisibility(View.VISIBLE);
			}
			if (MainActivity.cart_layout.isShown()) {
				MainActivity.cart_layout.setVisibility(View.GONE);
			}

			if (qid == 1) {
				text_previous.setTextColor(getActivity().getResources()
						.getColor(R.color.box_3_light));
				text_previous.setEnabled(false);
			}

			text_option1.setBackgroundColor(getResources().getColor(R.color.white));
			text_option2.setBackgroundColor(getResources().getColor(R.color.white));
			text_option3.setBackgroundColor(getResources().getColor(R.color.white));
			text_option4.setBackgroundColor(getResources().getColor(R.color.white));
			text_option5.setBackgroundColor(getResources().getColor(R.color.white));

			text_option5.setTextColor(getResources().getColor(R.color.black));
			text_option4.setTextColor(getResources().getColor(R.color.black));
			text_option2.setTextColor(getResources().getColor(R.color.black));
			text_option3.setTextColor(getResources().getColor(R.color.black));
			text_option1.setTextColor(getResources().getColor(R.color.black));

			// qid is one-based, so the list index is qid - 1.
			currentQ = (DailyGKConstant) questionArrayList.get(qid - 1);
			setQuestionView();
		}catch (Exception e){
			Log.e("OnlineTestQuestion", "error: "+e.getMessage());
		}
		}

	/**
	 * Final confirmation shown at the last question. OK scores the stored attempts and opens the
	 * result screen; Cancel stays on the question.
	 */
	public void openInfoDialoge() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelable off, the dialog can only be closed with one of its two buttons.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialoge_info_onlinetest);

		TextView text_ok = dialog.findViewById(R.id.text_ok);
		TextView text_cancel = dialog.findViewById(R.id.text_cancel);

		text_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				double totalScore = 0;
				QueScore = 0;
				totalSkippedQuestion = 0;
				ScorequestionArrayList = new ArrayList<>();
				ScorequestionArrayList = handler.getOnlineTestAllQuestion();
				if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
					for (int i = 0; i < ScorequestionArrayList.size(); i++) {
						Question question = ScorequestionArrayList.get(i);
						if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
							QueScore++;
						}
						if((negative_marking) && (question.getANSWER().equals("option5"))){
							totalSkippedQuestion++;
						}
					}
					totalScore = QueScore - (questionArrayList.size() - totalSkippedQuestion - QueScore) * negative_mark;
				} else {
					QueScore = 0;
				}
				MockTestEndExam endExamFragment = new MockTestEndExam();
				Bundle bundle = new Bundle();
				bundle.putInt("score", QueScore);
				bundle.putInt("is_random", Random);
                bundle.putString("totalTime", totalTime);
                bundle.putString("givenTime", timer.getText().toString());
				bundle.putDouble("negativeMarkingScore", totalScore);
				bundle.putInt("totalSkippedQuestion", totalSkippedQuestion);
                bundle.putInt("totalQuestion", questionArrayList.size());
				bundle.putBoolean("negative_marking", negative_marking);
				bundle.putDouble("negative_mark", negative_mark);
				bundle.putStringArrayList("explaination_array", explainationArrayList);

				transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.content_frame, endExamFragment);
				transaction.addToBackStack(null);
				endExamFragment.setArguments(bundle);
				transaction.commit();

			}
		});
		text_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows a blocking progress dialog and requests the questions with Retrofit's enqueue. The
	 * callback then stores every question, resets the explanations, shows the first question and
	 * starts the timer from the full length.
	 */
	private void getAllQuestion(String subjectId, String subjectName,
								String sectionID, int total_questions, String testpackageId, int israndom) {

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		deviceID = Utils.GetEncodedDeviceID(getActivity());

		ExamAPI examAPI = ApiClientBogus.getClient().create(ExamAPI.class);

		authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);

		// the question count sent to the server is fixed at 100
		Call<OnlineTestQuestionConstant> examAPICall = examAPI.getMockTestQuestionList(authkey,
				subjectId, 100, true);
		examAPICall.enqueue(new Callback<OnlineTestQuestionConstant>() {
			@Override
			public void onResponse(Call<OnlineTestQuestionConstant> call, Response<OnlineTestQuestionConstant> response) {
				// With no body, the progress dialog closes and a message shows. The screen stays
				// without questions or a timer.
				if (response.body() == null) {
					if (pDialog.isShowing()) {
						pDialog.dismiss();
					}
					Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
					return;
				}
				String success = response.body().getSuccess();
				// Explanations are cleared before the success check, so a failed response also
				// leaves the list empty.
				explainationArrayList.clear();
				if (success.equals("1")) {

					negative_marking = response.body().isNegative_marking();
					negative_mark = response.body().getNegative_mark();
					// Option 5 comes once per response, not per question. It is written to
					// text_option5 here and on resume, and setQuestionView never changes it, so
					// every question shows the same fifth option.
					option5Value = null;
					if (response.body().getOption5() != null && !response.body().getOption5().isEmpty()) {
						option5Value = response.body().getOption5();
						showOption5();
					}
					if (negative_marking) {
						linear_option5.setVisibility(View.VISIBLE);
					} else {
						linear_option5.setVisibility(View.GONE);
					}
					List<OnlineTestQuestionResponseData> data = response.body().getMessage();
					for (int index = 0; index < data.size(); index++) {
                        String questionId = "";
                        // The old id is used when present and non-empty, otherwise the current id.
                        // Either one must be numeric, since it is parsed with Integer.parseInt.
                        String questionIdOld=data.get(index).getId_old();
						if (questionIdOld != null && !questionIdOld.isEmpty()) {
                            questionId = data.get(index).getId_old();
						} else {
                            questionId = data.get(index).getId();
                        }
						String questionText = data.get(index).getQuestion();
						String option1 = data.get(index).getOption1();
						String option2 = data.get(index).getOption2();
						String option3 = data.get(index).getOption3();
						String option4 = data.get(index).getOption4();
						String option5 = option5Value;
						String answer = data.get(index).getAnswer();
						String explanation = data.get(index).getExplanation();


						DailyGKConstant dailyGKConstant = new DailyGKConstant();
						dailyGKConstant.setQuestionId(Integer.parseInt(questionId));
						dailyGKConstant.setQuestion(questionText);
						dailyGKConstant.setOption1(option1);
						dailyGKConstant.setOption2(option2);
						dailyGKConstant.setOption3(option3);
						dailyGKConstant.setOption4(option4);
						dailyGKConstant.setAnswer(answer);
						// New questions are stored with an empty attempt answer and status "N".
						// setQuestionView therefore highlights nothing until the user picks an
						// option.
						dailyGKConstant.setAttemptAnswer("");
						dailyGKConstant.setStatus("N");

						handler.addOnlineTestQuestion(dailyGKConstant);
						// Explanations are added in the same order as the questions are inserted,
						// so they line up by position.
						explainationArrayList.add(explanation);
					}
					// The questions are re-read from the database, the same source the resume and
					// offline paths use.
					questionArrayList = handler.getOnlineTestQuestion();
					totalcount = handler.getOnlineTestQuestionCount();
					if (getActivity() != null) {
						SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// The stored count is saved under the key read as selected_question_count
						// before the next fetch.
						editor.putInt("selected_question_count", totalcount);
						editor.commit();
					}
					Log.d("Total Count", totalcount + "");
					Log.d("Size", questionArrayList.size() + "");
					if (questionArrayList.isEmpty()) {
						if (pDialog.isShowing()) {
							pDialog.dismiss();
						}
						Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
						return;
					}
					// qid is 0 on a fresh start, so index 0 is shown and qid becomes 1. A qid
					// beyond the list size falls back to the first question.
					if (qid > questionArrayList.size()) {
						currentQ = (DailyGKConstant) questionArrayList.get(0);

					} else {
						currentQ = (DailyGKConstant) questionArrayList.get(qid);

					}
					qid++;
					setQuestionView();
					// A fetched test always starts the timer from the full length; any saved
					// TimerMilisecond is not consulted.
					int convertedTime=totalcount*24;
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}

					if(TestTime>0){
						getTimer(TestTime, true);
					}else {
						getTimer(convertedTime, true);
					}
					if (pDialog.isShowing()) {

						pDialog.dismiss();
					}
				} else {
					if (pDialog.isShowing()) {
						pDialog.dismiss();
					}
					Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<OnlineTestQuestionConstant> call, Throwable t) {
				// On a network or parse failure, the user gets a message and is sent back to the
				// test list.
				Toast.makeText(requireContext(), "No data available, please try again later", Toast.LENGTH_SHORT).show();
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

				openTestList();
			}
		});
	}

	/**
	 * Draws currentQ. It sets Que_Id, the state of Previous and Next, the HTML of the question and
	 * four options, the hidden correct-answer text, the counter and the score. It then restores
	 * the highlight of any stored choice and schedules a scroll.
	 */
	private void setQuestionView() {

		tf = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
		Que_Id = currentQ.getQuestionId();

		int ID = currentQ.getID();

		if (MainActivity.image_notification.isShown()) {
			MainActivity.image_notification.setVisibility(View.GONE);
		}

		if (MainActivity.cart_layout.isShown()) {
			MainActivity.cart_layout.setVisibility(View.GONE);
		}

		if (MainActivity.notification_alert.isShown()) {

			MainActivity.notification_alert.setVisibility(View.GONE);

		}

		// The first position disables Previous and greys it out; any other position enables it.
		if (qid == 1) {

			text_previous.setTextColor(getActivity().getResources().getColor(
					R.color.box_3_light));
			text_previous.setEnabled(false);
		} else {
			text_previous.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			text_previous.setEnabled(true);
		}
		// At the last position the Next button reads "Save"; its click handler then opens the
		// final dialog.
		if (qid == totalcount) {

			text_next.setTextColor(getActivity().getResources().getColor(R.color.white));
			text_next.setText("Save");
		} else {



				text_next.setTextColor(getActivity().getResources().getColor(R.color.white));
				text_next.setText("Next");
				text_next.setEnabled(true);

        }
			Log.e("TestQuestion", "Que_Id: " + Que_Id + " and question: " + currentQ.getQuestion());
			String question = currentQ.getQuestion();

			CaseInsensitiveAssetFontLoader loader = new CaseInsensitiveAssetFontLoader(getActivity().getApplicationContext());
			// Question and option HTML are rendered with the asset font loader and
			// PicassoImageGetter for images.
			text_question.setText(CustomHtml.fromHtml(question, loader,
                    new PicassoImageGetter(null,text_question),
					new Html.TagHandler() {
						@Override
						public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
						{
							if (tag.equals("ul") && !opening) output.append("\n");
							if (tag.equals("li") && opening) output.append("\n\t•");
						}
					}, text_question));
			text_option1.setText(CustomHtml.fromHtml(currentQ.getOption1(),
					loader, new PicassoImageGetter(null,text_option1), new Html.TagHandler() {
						@Override
						public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
						{
							if (tag.equals("ul") && !opening) output.append("\n");
							if (tag.equals("li") && opening) output.append("\n\t•");
						}
					}, text_option1), null);
			text_option2.setText(CustomHtml.fromHtml(currentQ.getOption2(),
					loader, new PicassoImageGetter(null,text_option2), new Html.TagHandler() {
						@Override
						public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
						{
							if (tag.equals("ul") && !opening) output.append("\n");
							if (tag.equals("li") && opening) output.append("\n\t•");
						}
					}, text_option2), null);
			text_option3.setText(CustomHtml.fromHtml(currentQ.getOption3(),
					loader, new PicassoImageGetter(null,text_option3), new Html.TagHandler() {
						@Override
						public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
						{
							if (tag.equals("ul") && !opening) output.append("\n");
							if (tag.equals("li") && opening) output.append("\n\t•");
						}
					}, text_option3), null);
			text_option4.setText(CustomHtml.fromHtml(currentQ.getOption4(),
					loader, new PicassoImageGetter(null,text_option4), new Html.TagHandler() {
						@Override
						public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
						{
							if (tag.equals("ul") && !opening) output.append("\n");
							if (tag.equals("li") && opening) output.append("\n\t•");
						}
					}, text_option4), null);

			// This must run after the options are set, because it copies their rendered text. An
			// answer other than option1 to option4 leaves the previous text in place.
			if (currentQ.getAnswer().equalsIgnoreCase("option1")) {

				text_daily_answer.setText(""
						+ text_option1.getText().toString());
			} else if (currentQ.getAnswer().equalsIgnoreCase("option2")) {

				text_daily_answer.setText(""
						+ text_option2.getText().toString());
			} else if (currentQ.getAnswer().equalsIgnoreCase("option3")) {

				text_daily_answer.setText(""
						+ text_option3.getText().toString());
			} else if (currentQ.getAnswer().equalsIgnoreCase("option4")) {

				text_daily_answer.setText(""
						+ text_option4.getText().toString());
			}

			text_daily_answer.setTypeface(tf);
			// Shows the position against the total, for example "4/25".
			text_total_question.setText(qid + "/" + totalcount);
			text_score.setText("" + score);

		// Finds this question's stored attempt answer by Que_Id and puts it in the answer view.
		// Unanswered questions give an empty text.
		OnlineTestQuestionArraylist = handler.getOnlineTestQuestion();
		for (int i = 0; i < OnlineTestQuestionArraylist.size(); i++) {

			DailyGKConstant attemQuestion = OnlineTestQuestionArraylist.get(i);
			if (attemQuestion.getQuestionId() == Que_Id) {



				answer.setText("" + attemQuestion.getAttemptAnswer());
			}
		}

		// Re-highlights the option chosen earlier for this question, if there is one.
		if ("option1".equals(answer.getText().toString())) {

			text_option1.setBackgroundColor(getResources().getColor(R.color.box_1));

		} else if ("option2".equals(answer.getText().toString())) {

			text_option2.setBackgroundColor(getResources().getColor(R.color.box_1));


		} else if ("option3".equals(answer.getText().toString())) {

			text_option3.setBackgroundColor(getResources().getColor(R.color.box_1));


		} else if ("option4".equals(answer.getText().toString())) {

			text_option4.setBackgroundColor(getResources().getColor(R.color.box_1));


		} else if ("option5".equals(answer.getText().toString())) {

			text_option5.setBackgroundColor(getResources().getColor(R.color.box_1));


		}

		// Delayed by 100 ms so the scroll runs after the new text has been laid out.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				scrollbar1.fullScroll(33);
			}
		}, 100);
	}

	/**
	 * Parses the HTML and deletes the text under each ImageSpan, returning the styled text without
	 * images. Html.fromHtml on Android returns a SpannableStringBuilder, which the cast relies on.
	 * Positions are read again for each span, so earlier deletions do not shift later ones. A null
	 * input throws at trim().
	 */
	public static Spanned removeImageSpanObjects(String html) {
		SpannableStringBuilder spanned = (SpannableStringBuilder) Html
				.fromHtml(html.trim());
		Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
		for (int i = 0; i < spans.length; i++) {
			if (spans[i] instanceof ImageSpan) {
				ImageSpan imgSpan = (ImageSpan) spans[i];
				spanned.replace(spanned.getSpanStart(imgSpan),
						spanned.getSpanEnd(imgSpan), "");
			}
		}
		return spanned;
	}

	/**
	 * time is in seconds. When storeFirstTime is true, the full length is also saved as totalTime.
	 * Example: 1500 gives "25:00". Minutes are not wrapped into hours, so 3900 gives "65:00".
	 */
	public void getTimer(long time, boolean storeFirstTime) {
		if (storeFirstTime) {

			try {
				//time is in seconds i.e. 60 sec.
				//converting sec. into Milli-sec.(60 * 1000 = 60000 mills)
				String minute, second;
				long millis = time * 1000;
				int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
				int seconds = (int) (millis / 1000) % 60;

				// Single-digit minutes and seconds get a leading zero, so 5 minutes 7 seconds
				// shows as "05:07".
				if (String.valueOf(minutes).length() == 1) {
					minute = "0" + minutes;
				} else {
					minute = String.valueOf(minutes);
				}
				if (String.valueOf(seconds).length() == 1) {
					second = "0" + seconds;
				} else {
					second = String.valueOf(seconds);
				}
				totalTime = minute + ":" + second;
				Log.e("OnlineTestQuestion", "storeFirstTime " + totalTime);
			} catch (Exception e) {
				e.getMessage();
			}
		}
			// The timer runs for time*1000 ms and ticks every second. It starts whether or not the
			// full length was saved above.
			countDownTimer = new CountDownTimer(time * 1000, 1000) {
				public void onTick(long millisUntilFinished) {
					// Each tick saves the remaining whole seconds for the resume path. Example:
					// 754300 ms stores 754, shown as 12 minutes and 34 seconds, "12:34".
					int seconds = (int) (MockTestListFragment.TimerMilisecond = millisUntilFinished / 1000) % 60;
					int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
					String minute, second;
					if (String.valueOf(minutes).length() == 1) {
						minute = "0" + minutes;
					} else {
						minute = String.valueOf(minutes);
					}
					if (String.valueOf(seconds).length() == 1) {
						second = "0" + seconds;
					} else {
						second = String.valueOf(seconds);
					}
					text_total_time.setText("Time - " + minute + ":" + second);
					timer.setText(minute + ":" + second);
				}

				// When time runs out, the test ends without asking. The stored attempts are scored
				// and the result screen opens.
				public void onFinish() {

					double totalScore = 0;
					QueScore = 0;
					totalSkippedQuestion = 0;
					ScorequestionArrayList = new ArrayList<>();
					ScorequestionArrayList = handler.getOnlineTestAllQuestion();
					if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
						for (int i = 0; i < ScorequestionArrayList.size(); i++) {
							Question question = ScorequestionArrayList.get(i);
							if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
								QueScore++;
							}
							if((negative_marking) && (question.getANSWER().equals("option5"))){
								totalSkippedQuestion++;
							}
						}
						totalScore = QueScore - (questionArrayList.size() - totalSkippedQuestion - QueScore) * negative_mark;
					} else {
						QueScore = 0;
					}



					// commit() throws once the activity has saved its state, for example while it
					// is in the background. The catch repeats the same transaction with
					// commitAllowingStateLoss.
					try {

						MockTestEndExam pageFragment = new MockTestEndExam();
						Bundle bundle = new Bundle();
						bundle.putInt("score", QueScore);
						bundle.putInt("is_random", Random);
						bundle.putString("totalTime", totalTime);
						bundle.putString("givenTime", timer.getText().toString());
						bundle.putDouble("negativeMarkingScore", totalScore);
						bundle.putInt("totalSkippedQuestion", totalSkippedQuestion);
						bundle.putInt("totalQuestion", questionArrayList.size());
						bundle.putBoolean("negative_marking", negative_marking);
						bundle.putDouble("negative_mark", negative_mark);
						bundle.putStringArrayList("explaination_array", explainationArrayList);

						transaction = getFragmentManager()
								.beginTransaction();
						transaction.replace(R.id.content_frame,
								pageFragment);
						transaction.addToBackStack(null);
						pageFragment.setArguments(bundle);
						transaction.commit();
					} catch (Exception e) {
						MockTestEndExam pageFragment = new MockTestEndExam();
						Bundle bundle = new Bundle();
						bundle.putInt("score", QueScore);
						bundle.putInt("is_random", Random);
						bundle.putString("totalTime", totalTime);
						bundle.putString("givenTime", timer.getText().toString());
						bundle.putDouble("negativeMarkingScore", totalScore);
						bundle.putInt("totalSkippedQuestion", totalSkippedQuestion);
						bundle.putInt("totalQuestion", questionArrayList.size());
						bundle.putBoolean("negative_marking", negative_marking);
						bundle.putDouble("negative_mark", negative_mark);
						bundle.putStringArrayList("explaination_array", explainationArrayList);

						transaction = getFragmentManager()
								.beginTransaction();
						transaction.replace(R.id.content_frame,
								pageFragment);
						transaction.addToBackStack(null);
						pageFragment.setArguments(bundle);
						transaction.commitAllowingStateLoss();
					}

				}
			}.start();
	}

	/**
	 * Downloads the image URL passed as args[0] on a background thread and adds it as level 1 of
	 * the LevelListDrawable passed as args[1]. It then switches the drawable to that level. It
	 * returns null when the download or decoding fails.
	 */
	class LoadImage extends AsyncTask<Object, Void, Drawable> {

		private LevelListDrawable mDrawable;

		@Override
		protected Drawable doInBackground(Object... args) {
			String source = (String) args[0];
			mDrawable = (LevelListDrawable) args[1];
			Log.d("imageload", "doInBackground " + source);
			try {
				InputStream is = new URL(source).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null) {

					// Create Drawable from Bitmap and set the bounds
					BitmapDrawable d = new BitmapDrawable(bitmap);

					mDrawable.addLevel(1, 1, d);
					// Bounds run from left 0, top 5 to the bitmap's width and height. For example,
					// a 200 by 100 bitmap gets 0, 5, 200, 100.
					mDrawable.setBounds(0, 5, bitmap.getWidth(),
							bitmap.getHeight());
					mDrawable.setLevel(1);
					return mDrawable;
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			// Only logs the result; the drawable was already updated in the background step.
			Log.d("imageload", "onPostExecute drawable " + mDrawable);
			Log.d("imageload", "onPostExecute bitmap " + drawable);
		}
	}

	/**
	 * Image getter that builds a level list with the launcher icon as level 0, sized to its
	 * intrinsic dimensions. It then waits for LoadImage to fill level 1.
	 */
	private class DrawableImageGetter implements Html.ImageGetter {

		private TextView textV;

		@SuppressLint("NewApi")
		@Override
		public Drawable getDrawable(String source) {
			Log.d("questionfragment_new", "html image: " + source);

			LevelListDrawable d = new LevelListDrawable();
			Drawable empty = getResources().getDrawable(R.drawable.ic_launcher);
			d.addLevel(0, 0, empty);
			Log.d("questionfragment_new11",
					"intrinsicwidth: " + empty.getIntrinsicWidth()
							+ ": IntrinsicHeight: "
							+ empty.getIntrinsicHeight());
			d.setBounds(0, 0, empty.getIntrinsicWidth(),
					empty.getIntrinsicHeight());

			try {
				// get() blocks until the download finishes. A failed download returns null, and
				// null is what the method then returns instead of the placeholder.
				d = (LevelListDrawable) new LoadImage().execute(source, d).get();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return d;
		}
	}
}
