/*
 * Lists recruitment posts fetched page by page through Retrofit into an XListView with
 * pull-to-refresh and load-more, and opens a post's web page in another app when tapped.
 * onCreateView requests page 1, onRefresh requests page 1 again, and onLoadMore raises pagenumber
 * before fetching. getAllRecruitment enqueues the request, and its callback appends the posts to
 * array_recruitment, clearing it first for page 1, then sets a new adapter over that list. The
 * pagenumber field is shared by these paths: a page-1 response resets it to 1, and a failed
 * request steps it back.
 */
package com.midefen.crackgpsc.Recruitment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Xlistview.XListView;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClientForRecruitment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecruitmentFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView mListView;
    /**
     * Created in onCreateView, so the delayed refresh and load-more work runs on the main thread.
     */
    private Handler mHandler;

    String final_result;

    /**
     * Shown only while page 1 loads; created in getAllRecruitment and dismissed in its callback.
     */
    ProgressDialog pDialog;
    int count;

    /**
     * Null until the first successful response, then replaced by a new adapter on each one.
     */
    RecruitmentAdapter recruitmentAdapter;

    /**
     * The page last asked for by load-more; raised in onLoadMore, reset to 1 by a page-1 response,
     * and lowered by a failed request.
     */
    int pagenumber = 1;

    /**
     * Holds the posts from every page fetched since page 1 was last loaded, in arrival order. onItemClick indexes it by
     * list position, so its order must match the adapter's.
     */
    List<RecruitmentResponseData> array_recruitment;

    /**
     * Row to scroll back to after the adapter is replaced, one less than the last visible
     * position.
     */
    int lastValueSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView_recruiment = inflater.inflate(R.layout.fragment_recruitment, container, false);
        if (container != null) {
            container.removeAllViews();
        }

        // A new list on each view creation, so rows from an earlier view are not kept.
        array_recruitment = new ArrayList<>();

        mListView = (XListView) rootView_recruiment.findViewById(R.id.list_recruiter);

        // Enables the footer whose pull calls onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

        // Reset because the field keeps its value when the same fragment instance builds its view
        // again.
        pagenumber = 1;
        geneItems();

        mListView.setOnItemClickListener(this);


        rootView_recruiment.setFocusableInTouchMode(true);
        rootView_recruiment.requestFocus();
        rootView_recruiment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Back finishes the hosting activity and starts MainActivity anew, instead
                        // of popping the fragment back stack.
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);

                        return true;
                    }
                }
                return false;
            }
        });
        return rootView_recruiment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is offset by one for the list header
        final String title = array_recruitment.get(position - 1).getTitle();
        // Spaces become hyphens to form the link path, e.g. "Clerk Exam Notice" gives
        // "Clerk-Exam-Notice". HTML entities are decoded and other characters are percent-encoded.
        String title_link = Uri.encode(Html.fromHtml(title).toString().replaceAll(" ", "-"));
        String website_url = "http://jobs-board.example/recruitment/" + title_link;
        Intent it_dowload = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW hands the http URL to an app that handles such links.
        it_dowload.setData(Uri.parse("" + website_url));
        getActivity().startActivity(it_dowload);
    }


    /**
     * Requests the page held in pagenumber when online; otherwise it calls
     * AppConstant.CheckInternet and nothing is fetched.
     */
    private void geneItems() {
        if (AppConstant.isOnline(getActivity())) {

            getAllRecruitment(pagenumber);

        } else {
            AppConstant.CheckInternet(getActivity());
        }
    }

    /**
     * Stops both the refresh and load-more indicators and sets the refresh-time label to a fixed
     * string.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // Runs one second later on the main thread. A refresh requests page 1, which replaces the
        // rows and resets the page number when it arrives. Rows arrive later, in
        // getAllRecruitment's callback. If no page has arrived yet the adapter is still null, and
        // the catch stops the indicators and shows the toast.
        mHandler.postDelayed(new Runnable() {

            public void run() {
                try {

                    // permitAll lifts StrictMode checks for disk and network use on the main
                    // thread.
                    if (android.os.Build.VERSION.SDK_INT > 9) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                                .build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    if (AppConstant.isOnline(getActivity())) {
                        // The field is not changed here; it becomes 1 only when the page-1
                        // response arrives.
                        getAllRecruitment(1);
                    } else {
                        AppConstant.CheckInternet(getActivity());
                    }
                    recruitmentAdapter.notifyDataSetChanged();
                    onLoad();

                } catch (Exception e) {
                    onLoad();
                    Toast.makeText(getActivity(), "No more item found.", Toast.LENGTH_LONG).show();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Advance the page only while online, fetch, then stop the indicators. New rows are
        // added asynchronously in the response callback, not here.
        mHandler.postDelayed(new Runnable() {

            public void run() {
                try {

                    if (android.os.Build.VERSION.SDK_INT > 9) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                                .build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    if (AppConstant.isOnline(getActivity())) {
                        // Raised only while online, so an offline attempt does not skip a page.
                        // For example, 2 becomes 3 and geneItems then requests page 3.
                        pagenumber++;
                    }
                    geneItems();
                    recruitmentAdapter.notifyDataSetChanged();
                    onLoad();

                } catch (Exception e) {
                    onLoad();
                    Toast.makeText(getActivity(), "No more item found.", Toast.LENGTH_LONG).show();
                }
            }
        }, 1000);

    }

    /**
     * Reads rows straight from the list it is given, which is array_recruitment, so the rows
     * follow that list's order and onItemClick's indexes match.
     */
    public class RecruitmentAdapter extends BaseAdapter {

        List<RecruitmentResponseData> array_list;
        public Context context;

        public RecruitmentAdapter(Context mContext, List<RecruitmentResponseData> array_list) {
            context = mContext;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();

        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position and getItemId returns 0; onItemClick reads the outer
            // list instead of using either.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the view passed in for reuse is ignored.
            View itemRow = inflater.inflate(R.layout.text_recruitment, null);
            TextView text_recruitement = (TextView) itemRow.findViewById(R.id.text_recruitement);

            final String title = array_list.get(i).getTitle();

            // Null or empty titles get a placeholder. Other titles have HTML decoded, and the "" +
            // turns the result into plain text without styling.
            if (title != null && !title.isEmpty()) {
                text_recruitement.setText("" + Html.fromHtml(title));
            } else {
                text_recruitement.setText("No title found");
            }

            return itemRow;
        }
    }

    /**
     * The parameter hides the pagenumber field. In the callback the bare name is the page this
     * call requested, and the field is reached through RecruitmentFragment.this.
     */
    private void getAllRecruitment(final int pagenumber) {
        // Only page 1 blocks the screen with a dialog; later pages load behind the list footer.
        if (pagenumber == 1) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        APIInterface apiService =
                ApiClientForRecruitment.getClient().create(APIInterface.class);
        Call<RecruitmentConstant> call = apiService.getRecruitmentPost(pagenumber);
        // The request runs in the background, and Retrofit on Android runs these callbacks on the
        // main thread, where views may be touched.
        call.enqueue(new Callback<RecruitmentConstant>() {

            @Override
            public void onResponse(Call<RecruitmentConstant> call, Response<RecruitmentConstant> response) {

                if (pagenumber == 1) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }

                // A null body, as on a non-success response, leaves the list as it was.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();
                    return;
                }

                String status = response.body().getStatus();

                if (status.equals("ok")) {

                    List<RecruitmentResponseData> postDataList = response.body().getPosts();

                    // A page-1 result replaces all rows and sets the field to 1, so after a
                    // refresh from page 4 the next load-more asks for page 2.
                    if (pagenumber == 1) {
                        array_recruitment.clear();
                        RecruitmentFragment.this.pagenumber = 1;
                    }

                    for (int icount = 0; icount < postDataList.size(); icount++) {
                        String title = postDataList.get(icount).getTitle();
                        String content = postDataList.get(icount).getContent();

                        // Only the title and content are copied into new models.
                        RecruitmentResponseData model = new RecruitmentResponseData();
                        model.setTitle(title);
                        model.setContent(content);

                        array_recruitment.add(model);
                    }

                    // If the last visible position is 10, the list is later scrolled to position
                    // 9.
                    lastValueSize = mListView.getLastVisiblePosition() - 1;

                    // A new adapter shows the list from the top, so setSelection moves it back
                    // near the row that was last on screen.
                    recruitmentAdapter = new RecruitmentAdapter(getActivity(), array_recruitment);
                    mListView.setAdapter(recruitmentAdapter);
                    mListView.setSelection(lastValueSize);

                } else {

                    Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<RecruitmentConstant> call, Throwable t) {

                // Failure dismisses the dialog, tells the user, and steps the page number back so
                // the same page is requested again next time.
                if (pagenumber == 1) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
                // Steps back only if the field still holds this request's page. A failed load-more
                // of page 3 sets it to 2, so the next load-more asks for 3 again. A failed page 1
                // leaves 0, so the next load-more asks for 1.
                if (RecruitmentFragment.this.pagenumber == pagenumber) {
                    RecruitmentFragment.this.pagenumber = pagenumber - 1;
                }
                Toast.makeText(getActivity(), "Unable to load posts.", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
