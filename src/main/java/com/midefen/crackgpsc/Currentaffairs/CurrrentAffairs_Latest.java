/*
 * Shows a paged list of current-affairs entries for a chosen year and month in one of three
 * languages, fetched with Retrofit into one shared list that backs an XListView. The year and
 * month spinners, the three language tabs, pull-to-refresh and load-more each reset or advance
 * pagenumber and then reach a language-specific convert method, directly or through geneItems.
 * That method settles the month to request and starts the call. Each response callback appends to
 * latestResponseDataList, rebuilds the adapter and toggles the progress dialog and the no-data
 * image. setCalender rebuilds the month spinner from the selected year, newest month first, and
 * the Gujarati loader can step that spinner back one month, once, when the first load comes back
 * empty.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Xlistview.XListView;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, spinner-selection and XListView refresh/load-more listener, so every user
 * action on this screen ends up in the methods below.
 */
public class CurrrentAffairs_Latest extends Fragment implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemSelectedListener{

    XListView mListView;
    private Handler mHandler;
    ImageView no_data_image;
    ProgressDialog mProgressDialog;
    Spinner sp_year,sp_month;
    LinearLayout linear_current_shatak_native,linear_english,linear_gujarati,linear_hindi;
    /**
     * Page requested next; reset to 1 by every spinner, language and refresh action and
     * incremented only by onLoadMore.
     */
    int pagenumber = 1;
    /**
     * Single list shared by all three loaders and every ImageAdaper instance; it is cleared before
     * a fresh load and appended to by each successful page.
     */
    List<LatestResponseData> latestResponseDataList;
    /**
     * Selected year as text and month as a number string from "1" to "12"; both are set only in
     * onItemSelected, so the convert methods need at least one selection callback to have run
     * first.
     */
    String sp_year_value,sp_month_value;
    String success;
    String url;
    ArrayAdapter<String> adapter_month;
    /**
     * Row the list jumps to after a response: the last visible position minus 1, or minus 5 in the
     * Gujarati success path.
     */
    int lastValueSize;
    /**
     * Backing list of adapter_month, changed in place by setCalender.
     */
    ArrayList<String> array_month;
    /**
     * month is the 0-based Calendar month (January is 0); thisYear is the year the year spinner
     * starts from.
     */
    int month,thisYear;
    /**
     * Counts pages that came back with success "1"; the "No more data found" toast appears only
     * once it is non-zero.
     */
    public int count = 0;
    /**
     * 1 is Gujarati, 2 English and 3 Hindi; any other value falls back to Gujarati in geneItems.
     */
    public int language_selection = 1 ;
    FragmentTransaction transaction;
    /**
     * Incremented from 1 on every spinner callback, so it equals 2 only during the first callback,
     * the one that skips loading.
     */
    int DataNotDisplay2Times = 1;
    /**
     * Replaced with the real calendar year in onCreateView before any comparison reads it.
     */
    int currentYear = 2020;
    /**
     * True until the first spinner callback finishes, so that callback rebuilds the month list
     * once the year is known.
     */
    private boolean FirstTime = true;
    ImageAdaper imageAdaper ;
    /**
     * Set by onLoadMore and cleared on any spinner selection; only the Gujarati success path reads
     * it to decide whether to jump to lastValueSize.
     */
    private boolean canScroll = false;
    /**
     * Month spinner position recorded when a Gujarati load starts; the empty-first-load fallback
     * selects the position after it.
     */
    private int GetMonthItemPosition = 0;
    /**
     * Set only in onCreateView; the Gujarati loader clears it on its first empty response, so the
     * previous-month fallback runs at most once per view.
     */
    private boolean isFirstTimeLoad = false;
    /**
     * Shown before spinner-driven loads and dismissed in the response paths of the three loaders,
     * except the Gujarati fallback that hands over to another load.
     */
    ProgressDialog pDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_currentaffairs_latest, container, false);
        isFirstTimeLoad = true;
        MainActivity.text_title.setText("Current Affairs");

        // Clears whatever the container already shows before the new view is attached.
        if (container != null) {
            container.removeAllViews();
        }
        sp_year = (Spinner)v.findViewById(R.id.sp_year);
        sp_month = (Spinner)v.findViewById(R.id.sp_month);
        linear_current_shatak_native = (LinearLayout)v.findViewById(R.id.linear_current_shatak_native);
        linear_english = (LinearLayout)v.findViewById(R.id.linear_shatak_english);
        linear_gujarati = (LinearLayout)v.findViewById(R.id.linear_shatak_gujarati);
        linear_hindi = (LinearLayout)v.findViewById(R.id.linear_shatak_hindi);
        mListView = (XListView) v.findViewById(R.id.list_view);
        no_data_image = (ImageView)v.findViewById(R.id.no_data_image);
        // Enables the load-more footer; with the listener set, this fragment receives onRefresh
        // and onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        pagenumber = 1;
        ArrayList<String>years = new ArrayList<String>();
        array_month = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        this.thisYear = thisYear;
        // Years run newest first down to 2013, so position 0 of the year spinner is the current
        // year.
        for (int i = thisYear; i >= 2013; i--) {
            years.add(Integer.toString(i));
        }
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based; the convert methods add 1 when they send the current month.
        month = c.get(Calendar.MONTH);
        currentYear = c.get(Calendar.YEAR);

        latestResponseDataList = new ArrayList<>();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(adapter);

        adapter_month = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, array_month);
        adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_month.setAdapter(adapter_month);
        // Both spinners share onItemSelected, which tells them apart by view id.
        sp_month.setOnItemSelectedListener(this);
        sp_year.setOnItemSelectedListener(this);
        // sp_year_value is still null here, so this first pass fills all twelve months; a
        // selection callback later rebuilds the list for the real year.
        setCalender();

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // Not cancelable, so it stays up until a response callback dismisses it.
        pDialog.setCancelable(false);

        // The root view must be focusable and focused to receive the back key through the key
        // listener.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    // Back replaces this screen with CurrrentAffairFragment, adds that to the back
                    // stack and consumes the key; other keys pass through.
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        CurrrentAffairFragment fragment2 = new CurrrentAffairFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment2);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return true;
                    }
                }
                return false;
            }
        } );

        linear_hindi.setOnClickListener(this);
        linear_gujarati.setOnClickListener(this);
        linear_english.setOnClickListener(this);


        return v;
    }

    /**
     * Sends the current pagenumber and spinner values to the convert method of the selected
     * language.
     */
    private void geneItems() {

        if(language_selection == 1){
            convertGujaratiUrl();
        }else if(language_selection == 2){
            convertEnglishUrl();
        }else if(language_selection == 3){
            convertHindiUrl();
        }else{
            convertGujaratiUrl();
        }
    }

    /**
     * Hides both the refresh header and the load-more footer of the XListView and sets the
     * refresh-time label text.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

        // Runs on the main thread one second later. Page 1 is requested again on an emptied list.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The catch covers only exceptions thrown while the request is started; the
                // Retrofit call answers later through its callback.
                try {
                    if (Build.VERSION.SDK_INT > 9) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    // Unlike onLoadMore, this leaves canScroll as it was, so a refresh after a
                    // load-more still jumps in the Gujarati loader.
                    pagenumber = 1;
                    latestResponseDataList.clear();

                    geneItems();

                    onLoad();


                }  catch (Exception e) {
                    onLoad();
                    Toast.makeText(getActivity(), "No more item found.", Toast.LENGTH_LONG).show();

                }
            }
        }, 1000);
    }
    /**
     * Advances to the next page after a one-second delay and keeps the rows already shown, so the
     * response callback appends to them.
     */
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
                    // Lets the Gujarati loader jump the list to lastValueSize when this page
                    // arrives.
                    canScroll = true;
                    pagenumber++;
                    geneItems();
                    onLoad();
                }catch (Exception e) {
                    onLoad();
                    Toast.makeText(getActivity(), "No more item found.", Toast.LENGTH_LONG).show();
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {

        // Each tab stores its language, so a later refresh or load-more reaches the same loader
        // through geneItems, and restarts at page 1 on an emptied list.
        switch (view.getId()){

            case R.id.linear_shatak_english:
                language_selection = 2;
                pagenumber = 1;
                latestResponseDataList.clear();
                convertEnglishUrl();
                break;

            case R.id.linear_shatak_gujarati:
                language_selection = 1;
                pagenumber = 1;
                latestResponseDataList.clear();
                convertGujaratiUrl();
                break;

            case R.id.linear_shatak_hindi:
                language_selection = 3;
                pagenumber = 1;
                latestResponseDataList.clear();
                convertHindiUrl();
                break;

        }
    }

    /**
     * Picks the month to send: a non-current year sends the spinner month unchanged, while in the
     * current year a month of "12" is replaced by the real current month and the month spinner is
     * reset to its first item.
     */
    public void convertHindiUrl(){

        if(!sp_year_value.equals(String.valueOf(currentYear))){
            getAllCurrentAffairsLatestHindi(pagenumber,sp_year_value,sp_month_value);
        }else if(sp_month_value.equals("12")){
            getAllCurrentAffairsLatestHindi(pagenumber,sp_year_value, String.valueOf(month + 1) );
            // Position 0 of the current-year month list is the current month, so the spinner then
            // shows the month just requested.
            sp_month.setSelection(0);
        }else{
            getAllCurrentAffairsLatestHindi(pagenumber,sp_year_value,sp_month_value);
        }
    }

    /**
     * Same month rule as convertHindiUrl, sent to the English endpoint.
     */
    public void convertEnglishUrl(){

        if(!sp_year_value.equals(String.valueOf(currentYear))){
            getAllCurrentAffairsLatestEnglish(pagenumber,sp_year_value,sp_month_value);
        }else if(sp_month_value.equals("12")){
            getAllCurrentAffairsLatestEnglish(pagenumber,sp_year_value,String.valueOf(month + 1));
            sp_month.setSelection(0);
        }else{
            getAllCurrentAffairsLatestEnglish(pagenumber,sp_year_value,sp_month_value);
        }

    }

    /**
     * Same month rule as convertHindiUrl, sent to the Gujarati endpoint; it also records the month
     * spinner position for the empty-first-load fallback.
     */
    public void  convertGujaratiUrl(){

        String currentYear_value = String.valueOf(currentYear);
       if(!sp_year_value.equals(currentYear_value)){
            getAllCurrentAffairsLatestGujarati(pagenumber,sp_year_value,sp_month_value);


        }else if(sp_month_value.equals("12")){
            getAllCurrentAffairsLatestGujarati(pagenumber,sp_year_value,String.valueOf(month + 1));
            sp_month.setSelection(0);
        }else{
            getAllCurrentAffairsLatestGujarati(pagenumber,sp_year_value,sp_month_value);
           // Set only on this branch, so the fallback's next position counts from the month left
           // selected when a current-year month was loaded.
           GetMonthItemPosition = sp_month.getSelectedItemPosition();
        }
    }

    /**
     * Resets paging and the list, reads the year, turns the chosen item into a month number, and
     * then either loads or leaves the load to a follow-up month callback.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        pagenumber = 1;
        DataNotDisplay2Times++;
        latestResponseDataList.clear();
        // The year is always read from the year spinner, whichever spinner fired.
        sp_year_value = sp_year.getSelectedItem().toString();
        sp_month.getSelectedItem().toString();
        // Read from the spinner that fired; when that is the year spinner the item is a year,
        // which falls through to "12" and is turned into the current month by the convert methods.
        String month_value = adapterView.getItemAtPosition(i).toString();
        if(month_value.equals("January")){
            sp_month_value = "1";
        }else if(month_value.equals("February")){
            sp_month_value = "2";
        }else if(month_value.equals("March")){
            sp_month_value = "3";
        }else if(month_value.equals("April")){
            sp_month_value = "4";
        }else if(month_value.equals("May")){
            sp_month_value = "5";
        }else if(month_value.equals("June")){
            sp_month_value = "6";
        }else if(month_value.equals("July")){
            sp_month_value = "7";
        }else if(month_value.equals("August")){
            sp_month_value = "8";
        }else if(month_value.equals("September")){
            sp_month_value = "9";
        }else if(month_value.equals("October")){
            sp_month_value = "10";
        }else if(month_value.equals("November")){
            sp_month_value = "11";
        }else{
            sp_month_value = "12";
        }

        // A new year restarts the month choice at the newest month of that year.
        if(adapterView.getId() == R.id.sp_year){
            // When the month spinner moves back to position 0, its own callback does the load.
            boolean monthReloads = sp_month.getSelectedItemPosition() != 0 && DataNotDisplay2Times != 2;
            sp_month.setSelection(0);
            canScroll = false;
            // Example: the month spinner sits at position 3 when a new year is picked; selecting 0
            // fires the month callback, so this one only rebuilds the month list and returns.
            if(monthReloads){
                setCalender();
                return;
            }
        }else if(adapterView.getId() == R.id.sp_month){
            canScroll = false;
        }

      // The first selection callback does not load any data
      if(DataNotDisplay2Times != 2){
          // Only spinner-driven loads show the dialog; refresh and load-more rely on the list's
          // own header and footer.
          if(pDialog != null){
              pDialog.show();
          }
          latestResponseDataList.clear();
          geneItems();
          // Rebuilds the month list for the selected year; for the current year with month = 2 it
          // leaves March, February, January.
          setCalender();
      }

        // The first callback skipped the load above but still needs the month list matched to the
        // year it has just read.
        if(FirstTime){
            setCalender();
        }
        FirstTime = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Adapter over the shared list that fills one text_affairs_latest row per entry with month,
     * date and an HTML-rendered description; a new instance is created after each response.
     */
    public class ImageAdaper extends BaseAdapter {

        private Context context;
        List<LatestResponseData> array_list;

        public ImageAdaper(Context context, List<LatestResponseData> arrayList){
            this.context = context;
            this.array_list = arrayList;

        }
        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the entry; code that needs the data must
            // read array_list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View grid;
            // Inflates a row only when the list has no recycled view to reuse.
            if(view==null){
                LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid=new View(context);
                grid=inflater.inflate(R.layout.text_affairs_latest,null);

            }else{
                grid = (View)view;
            }
            TextView textView = (TextView)grid.findViewById(R.id.text_description);
            TextView month_year = (TextView)grid.findViewById(R.id.text_month);
            TextView date = (TextView)grid.findViewById(R.id.text_date);

            LatestResponseData data = array_list.get(i);
           month_year.setText(data.getMonth());
           date.setText(data.getDate());

            Typeface myTypeface = null;
            // The font is loaded from assets on every getView call and is applied only to
            // non-empty descriptions.
            myTypeface = Typeface.createFromAsset(context.getAssets(), "HindVadodara-Regular.ttf");

            String description = data.getDescription();
            // A null or empty description shows a fixed placeholder instead of being parsed as
            // HTML.
            if(description != null && !description.isEmpty()){
                textView.setText(Html.fromHtml(description));
                textView.setTypeface(myTypeface);
            }else{
                textView.setText("No Description");
            }

            return grid;


        }
    }
    /**
     * Requests one English page, passing the page, the literal "100", the year and the month;
     * Retrofit delivers the callbacks on the main thread, where the shared list, the adapter and
     * the views are updated.
     */
    private void getAllCurrentAffairsLatestEnglish(final int pagenumber , final String sp_year_value, final String sp_month_value) {

                APIInterface apiInterfface = ApiClient.getClient().create(APIInterface.class);
        Call<LatestConstant> call = apiInterfface.getCurrentAffairsLatestEnglish(pagenumber, "100", sp_year_value, sp_month_value);
        call.enqueue(new Callback<LatestConstant>() {
            @Override
            public void onResponse(Call<LatestConstant> call, Response<LatestConstant> response) {
                // A missing body only closes the dialog and leaves the list and views as they
                // were.
                if (response.body() == null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    return;
                }
                String Success = response.body().getSuccess();
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Only a success value of "1" appends rows; any other value takes the no-more-data
                // path below.
                if (Success.equals("1")) {
                    no_data_image.setVisibility(View.GONE);
                    List<LatestResponseData> responseData = response.body().getResponseData();
                    for(int i= 0;i<responseData.size();i++){
                        latestResponseDataList.add(responseData.get(i));
                    }
                    // Captured before the adapter is replaced, because a new adapter returns the
                    // list to the top; it is restored only for pages after the first.
                    int firstVisible = mListView.getFirstVisiblePosition();
                    imageAdaper = new ImageAdaper(getActivity(), latestResponseDataList);
                    mListView.setAdapter(imageAdaper);
                    // This pagenumber is the parameter, the page this request was made for.
                    if (pagenumber != 1) {
                        mListView.setSelection(firstVisible);
                    }
                    imageAdaper.notifyDataSetChanged();
                    count++;
                } else {

                    // A non-"1" answer keeps the rows already loaded and sets a fresh adapter,
                    // then jumps near the row that was last visible.
                    lastValueSize = mListView.getLastVisiblePosition()-1;
                    imageAdaper = new ImageAdaper(getActivity(), latestResponseDataList);
                    mListView.setAdapter(imageAdaper);
                    mListView.setSelection(lastValueSize);
                    imageAdaper.notifyDataSetChanged();

                    if(latestResponseDataList.size() == 0){

                        no_data_image.setVisibility(View.VISIBLE);

                    }

                    // This reads the field, not the parameter, so the toast depends on the page
                    // current when the answer arrives, and it shows only after at least one
                    // earlier successful page.
                    if (CurrrentAffairs_Latest.this.pagenumber != 1) {
                        if (count != 0) {
                            Toast.makeText(getActivity(), "No more data found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LatestConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }

    /**
     * Gujarati loader, differing from the other two in two ways: on the view's first load an empty
     * success answer moves the month spinner one step back, and after appending it jumps to
     * lastValueSize only when load-more has set canScroll.
     */
    private void getAllCurrentAffairsLatestGujarati(final int pagenumber , final String sp_year_value, final String sp_month_value) {

                APIInterface apiInterfface = ApiClient.getClient().create(APIInterface.class);
        Call<LatestConstant> call = apiInterfface.getCurrentAffairsLatestGujarati(pagenumber, "100", sp_year_value, sp_month_value);
        call.enqueue(new Callback<LatestConstant>() {
            @Override
            public void onResponse(Call<LatestConstant> call, Response<LatestConstant> response) {
                Log.e("Url is",""+response.raw().request().url());
                if (response.body() == null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    return;
                }
                String Success = response.body().getSuccess();
                if (Success.equals("1")) {
                    no_data_image.setVisibility(View.GONE);

                    List<LatestResponseData> responseData = response.body().getResponseData();
                    // Nothing published yet for this month on the first load: move to the previous month
                    if(isFirstTimeLoad && (responseData == null || responseData.size() == 0)){
                        // No earlier month in the list: stop here and show the no-data image.
                        if(GetMonthItemPosition + 1 >= sp_month.getCount()){
                            isFirstTimeLoad = false;
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            if(latestResponseDataList.size() == 0){
                                no_data_image.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // Selecting the next position fires onItemSelected, which clears the list
                        // and loads the earlier month, so the dialog stays up. Example: current
                        // year with month = 4 lists May back to January (5 items), and an empty
                        // answer at position 0 moves to position 1, April.
                        sp_month.setSelection(GetMonthItemPosition + 1);
                        isFirstTimeLoad = false;
                        return;
                    }

                    for(int i= 0;i<responseData.size();i++){
                        latestResponseDataList.add(responseData.get(i));
                    }
                    if (mListView != null) {
                        // Taken before the new adapter is set, as the last visible position minus
                        // 5 rows.
                        lastValueSize = mListView.getLastVisiblePosition()-5;
                    }
                    imageAdaper = new ImageAdaper(getActivity(), latestResponseDataList);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mListView.setAdapter(imageAdaper);
                    // Only load-more sets canScroll, so loads started by a spinner stay at the
                    // top.
                    if (canScroll) {
                        mListView.setSelection(lastValueSize);
                    }
                    count++;
                } else {
                    lastValueSize = mListView.getLastVisiblePosition()-1;
                    imageAdaper = new ImageAdaper(getActivity(), latestResponseDataList);
                    mListView.setAdapter(imageAdaper);
                    mListView.setSelection(lastValueSize);
                    imageAdaper.notifyDataSetChanged();
                    // Also animates a scroll to the same row after the jump.
                    mListView.smoothScrollToPosition(lastValueSize);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if(latestResponseDataList.size() == 0){

                        no_data_image.setVisibility(View.VISIBLE);

                    }

                    // An empty non-success answer on the first load only clears the flag and
                    // returns, so no toast appears and no earlier month is tried.
                    if(isFirstTimeLoad){

                        if(response.body().getResponseData() == null || response.body().getResponseData().size() == 0){
                            isFirstTimeLoad = false;
                            return;
                        }
                    }

                    if (CurrrentAffairs_Latest.this.pagenumber != 1) {
                        if (count != 0) {
                            Toast.makeText(getActivity(), "No more data found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LatestConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });


    }

    /**
     * Hindi loader, with the same page-position and toast handling as the English one.
     */
    private void getAllCurrentAffairsLatestHindi(final int pagenumber , final String sp_year_value, final String sp_month_value) {

        APIInterface apiInterfface = ApiClient.getClient().create(APIInterface.class);

        Call<LatestConstant> call = apiInterfface.getCurrentAffairsLatestHindi(pagenumber, "100", sp_year_value, sp_month_value);
        call.enqueue(new Callback<LatestConstant>() {
            @Override
            public void onResponse(Call<LatestConstant> call, Response<LatestConstant> response) {
                if (response.body() == null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    return;
                }
                String Success = response.body().getSuccess();
                // As in the English loader, the dialog is closed before the success check, unlike
                // the Gujarati loader.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (Success.equals("1")) {
                    no_data_image.setVisibility(View.GONE);
                    List<LatestResponseData> responseData = response.body().getResponseData();
                    for(int i= 0;i<responseData.size();i++){
                        latestResponseDataList.add(responseData.get(i));
                    }
                    int firstVisible = mListView.getFirstVisiblePosition();
                    imageAdaper = new ImageAdaper(getActivity(), latestResponseDataList);
                    mListView.setAdapter(imageAdaper);
                    if (pagenumber != 1) {
                        mListView.setSelection(firstVisible);
                    }
                    imageAdaper.notifyDataSetChanged();
                    count++;
                } else {

                    lastValueSize = mListView.getLastVisiblePosition()-1;
                    imageAdaper = new ImageAdaper(getActivity(), latestResponseDataList);
                    mListView.setAdapter(imageAdaper);
                    mListView.setSelection(lastValueSize);
                    imageAdaper.notifyDataSetChanged();
                    if(latestResponseDataList.size() == 0){

                        no_data_image.setVisibility(View.VISIBLE);

                    }

                    if (CurrrentAffairs_Latest.this.pagenumber != 1) {
                        if (count != 0) {
                            Toast.makeText(getActivity(), "No more data found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LatestConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }

    /**
     * Rebuilds the month spinner's items newest first: for the current year from the current month
     * back to January, for any other year all twelve months from December. Position 0 is therefore
     * always the latest month, which the spinner resets to and the convert methods rely on.
     */
    private void setCalender(){
        array_month.clear();
        // Compares against sp_year_value, which is null before the first selection, so that pass
        // takes the twelve-month branch.
        if(String.valueOf(thisYear).equals(sp_year_value)) {
                // month is 0-based, so month == 0 means only January is available.
                if(month == 0){
                    array_month.add("January");
                }else if(month == 1){
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 2){
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 3){
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 4){
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 5){
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 6){

                    array_month.add("July");
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 7){
                    array_month.add("August");
                    array_month.add("July");
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 8){
                    array_month.add("September");
                    array_month.add("August");
                    array_month.add("July");
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 9){
                    array_month.add("October");
                    array_month.add("September");
                    array_month.add("August");
                    array_month.add("July");
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else if(month == 10){
                    array_month.add("November");
                    array_month.add("October");
                    array_month.add("September");
                    array_month.add("August");
                    array_month.add("July");
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }else{
                    array_month.add("December");
                    array_month.add("November");
                    array_month.add("October");
                    array_month.add("September");
                    array_month.add("August");
                    array_month.add("July");
                    array_month.add("June");
                    array_month.add("May");
                    array_month.add("April");
                    array_month.add("March");
                    array_month.add("February");
                    array_month.add("January");
                }
        }else{
            array_month.add("December");
            array_month.add("November");
            array_month.add("October");
            array_month.add("September");
            array_month.add("August");
            array_month.add("July");
            array_month.add("June");
            array_month.add("May");
            array_month.add("April");
            array_month.add("March");
            array_month.add("February");
            array_month.add("January");
        }
        // The adapter holds array_month itself, so this notification makes the spinner show the
        // rebuilt list.
        adapter_month.notifyDataSetChanged();

    }
}
