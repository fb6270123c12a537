/*
 * Shows the news of one category as a list with pull-to-refresh and load-more. onCreateView reads
 * the category id and image from the arguments, loads the header image with Picasso and asks for
 * page 1. geneItems builds the page URL and starts listAs, which fetches and parses in the
 * background, then merges the rows into arr_image and sets a fresh ImageAdaper. The page number is
 * shared state: refresh resets it to 1, load-more raises it, and listAs lowers it again when a
 * later page fails.
 */
package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Xlistview.XListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Rows shown so far, each a map with description, month and date keys. It is emptied only when
     * page 1 loads again.
     */
    ArrayList<HashMap<String, String>> arr_image;
    ImageAdaper imageAdaper;
    private Handler mHandler;
    private XListView mListView;
    public static LinearLayout view_ads;
    String url;
    ProgressDialog pDialog;
    /**
     * lastValueSize keeps the scroll position across adapter rebuilds. language stays 1 for every
     * request.
     */
    int lastValueSize, language;
    LinearLayout linear_news_main;
    public String Category_id;
    public Context context;
    ImageView image_category;
    /**
     * The 1-based page that the last request asked for.
     */
    int pagenumber = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.all_news, container, false);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        arr_image = new ArrayList<HashMap<String, String>>();
        // Arguments must be present here; CurrentAffair_category sets Category_Id, Category_Name
        // and Category_Image on every page it creates.
        Bundle bundle = this.getArguments();
        Category_id = bundle.getString("Category_Id");
        String Category_Image = bundle.getString("Category_Image");
        language = 1;
        image_category = (ImageView) view.findViewById(R.id.image_category);
        linear_news_main = (LinearLayout) view.findViewById(R.id.linear_news_main);
        mListView = (XListView) view.findViewById(R.id.list_view);
        // Turns on the pull-up footer; this fragment receives both the refresh and the load-more
        // callbacks.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        pagenumber = 1;
        geneItems();

        if (Category_Image != null && !Category_Image.isEmpty()) {
            // Drops "api/" from the base URL so the image path sits under the site root. A file
            // "a.png" loads from that root plus "assets/news_cat_img/a.png".
            Picasso.with(getActivity()).load(AppConst.TAG_BaseUrl.replace("api/", "") + "assets/news_cat_img/" + Category_Image).into(image_category);
        }
        return view;
    }

    private void geneItems() {
        if (Constant.isOnline(getActivity())) {
            // For category 5 on page 2 this gives "getlistfromcat?lang=1&id=5&pageno=2&size=100"
            // after the base URL. The page size is fixed at 100.
            url = AppConst.TAG_BaseUrl + AppConst.TAG_Method_GetListFromCat + AppConst.TAG_Method_GetListFromCat_Language + language + AppConst.TAG_Method_GetListFromCat_ID + Category_id + "&pageno=" + pagenumber + "&size=100";
            Log.e("url is final", url);
            new listAs().execute(url);
        } else {
            Constant.CheckInternet(getActivity());
        }
    }

    /**
     * Ends both the refresh and the load-more indicators and sets the label shown as the last
     * refresh time.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("\u521a\u521a");
    }

    @Override
    public void onRefresh() {

        // Runs one second later on the main thread. geneItems only starts listAs, so the notify
        // and onLoad calls here finish before the new rows arrive. The list changes only when
        // listAs installs its adapter.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT > 9) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    // Back to page 1, so listAs replaces the rows instead of adding to them.
                    pagenumber = 1;
                    geneItems();
                    if (imageAdaper != null) {
                        imageAdaper.notifyDataSetChanged();
                    }
                    onLoad();
                } catch (Exception e) {
                    onLoad();
                    Log.e("NewsFragment", "Refresh failed", e);
                    Toast.makeText(getActivity(), "Unable to load news.", Toast.LENGTH_LONG).show();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT > 9) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    // Raised before the request. If that page fails, listAs sets it back: after
                    // page 3 fails it is 2 again, and the next load-more asks for 3 again.
                    pagenumber = pagenumber + 1;
                    geneItems();
                    if (imageAdaper != null) {
                        imageAdaper.notifyDataSetChanged();
                    }
                    onLoad();
                } catch (Exception e) {
                    onLoad();
                    Log.e("NewsFragment", "Load more failed", e);
                    Toast.makeText(getActivity(), "Unable to load news.", Toast.LENGTH_LONG).show();
                }
            }
        }, 1000);
    }


    /**
     * Fetches one page. page is copied from pagenumber when geneItems creates the task, so it
     * still names the requested page when the result comes back. Rows go into items, the task's
     * own list, and reach arr_image only on the main thread.
     */
    class listAs extends AsyncTask<String, String, String> {

        int page = pagenumber;
        String final_result;
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown only for the first page; later pages show no dialog.
            if (pagenumber == 1) {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setCancelable(false);
                pDialog.setMessage("Please wait");
                pDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String jsonResult;

            ServiceHandler jsonParser = new ServiceHandler();
            jsonResult = jsonParser.makeServiceCall(params[0]);
            // final_result stays null when the response is null or any JSON read fails, and
            // onPostExecute treats null as failure. Items parsed before such a failure are
            // therefore not merged.
            if (jsonResult != null) {
                try {
                    JSONObject object = new JSONObject(jsonResult);
                    final_result = object.getString("success");
                    JSONArray news_array = object.getJSONArray("response_data");
                    for (int i = 0; i < news_array.length(); i++) {
                        JSONObject news_object = news_array.getJSONObject(i);
                        String description = news_object.getString(AppConst.TAG_GetListFromCat_Description);  //to display text
                        String month = news_object.getString(AppConst.TAG_GetListFromCat_Month);
                        String date = news_object.getString(AppConst.TAG_GetListFromCat_Date);
                        Log.e("month", "month");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(AppConst.TAG_GetListFromCat_Description, description);
                        map.put(AppConst.TAG_GetListFromCat_Month, month);
                        map.put(AppConst.TAG_GetListFromCat_Date, date);
                        items.add(map);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    final_result = null;
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A failed later page lowers pagenumber back to the page before it, while a failed
            // first page leaves it at 1.
            if (final_result == null) {
                if (page > 1) {
                    pagenumber = page - 1;
                }
                Toast.makeText(getActivity(), "Unable to load news.", Toast.LENGTH_SHORT).show();
            } else {
                // Page 1 replaces the rows and later pages append. A success value of "0" still
                // merges whatever came back before showing the no-news toast.
                if (page == 1) {
                    arr_image.clear();
                }
                arr_image.addAll(items);
                if (final_result.equals("0")) {
                    Toast.makeText(getActivity(), "No News Found", Toast.LENGTH_SHORT).show();
                }
            }

            // Keeps the list near where it was when the new adapter is set: if the last visible
            // row is 12, row 11 is selected.
            lastValueSize = mListView.getLastVisiblePosition() - 1;
            imageAdaper = new ImageAdaper(getActivity(), arr_image);
            mListView.setAdapter(imageAdaper);
            mListView.setSelection(lastValueSize);
        }
    }

    /**
     * Row adapter over the list it is given. NewsFragment passes arr_image itself, so rows reflect
     * that list when the views are redrawn. getItem returns the position and every id is 0.
     */
    public class ImageAdaper extends BaseAdapter {
        ArrayList<HashMap<String, String>> array_list;
        private Context context;

        public ImageAdaper(Context c, ArrayList<HashMap<String, String>> array_list) {
            context = c;
            this.array_list = array_list;
        }

        public int getCount() {
            return array_list.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup pParent) {
            View view = convertView;
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row layout is inflated only when there is no recycled view. Every field is set
            // below on each call, so recycled rows show no old text.
            if (view == null) {
                new View(context);
                view = li.inflate(R.layout.text_category_list, null);
                SharedPreferences shared = getActivity().getSharedPreferences(AppConst.MyPREFERENCES, Context.MODE_PRIVATE);
                shared.getString("Mode_Selection", "");
            }
            TextView month = (TextView) view.findViewById(R.id.text_month);
            TextView date = (TextView) view.findViewById(R.id.text_date);
            TextView description = (TextView) view.findViewById(R.id.text_description);
            String string_description = array_list.get(position).get(AppConst.TAG_GetListFromCat_Description);
            String string_month = array_list.get(position).get(AppConst.TAG_GetListFromCat_Month);
            String string_date = array_list.get(position).get(AppConst.TAG_GetListFromCat_Date);
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "HindVadodara-Regular.ttf");
            // The description is rendered as HTML in the font from assets; a null or empty one
            // shows "No Title".
            if (string_description != null && !string_description.isEmpty()) {
                description.setText(Html.fromHtml(string_description));
                description.setTypeface(custom_font);
            } else {
                description.setText("No Title");
            }

            // An empty month or date is set to "" so a recycled row does not keep the previous
            // row's value.
            if (string_month != null && !string_month.isEmpty()) {
                month.setText("" + string_month);
            } else {
                month.setText("");
            }
            if (string_date != null && !string_date.isEmpty()) {
                date.setText("" + string_date);
            } else {
                date.setText("");
            }
            return view;
        }

    }
}
