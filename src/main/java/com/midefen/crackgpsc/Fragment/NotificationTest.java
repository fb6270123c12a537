/*
 * Shows a list of notifications, either reusing a list already held in
 * HomeFragment.arr_notificaion or fetching the current month's items from the server through
 * Retrofit, and renders them with the inner NotificationAdapter. While the page is shown it sets
 * the shared MainActivity.isNotificationPage flag, which onStop and onDestroy clear. On creation
 * it reads the stored open time first and only stores the current time a second later, so rows are
 * shaded by comparing each item's date with the previous visit, not this one. Row taps hand the
 * item, or its action fields, to MainActivity for navigation.
 */
package com.midefen.crackgpsc.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationTest extends Fragment {
    ProgressDialog pDialog;
    NotificationAdapter notificationAdapter;
    TextView text_notification_status;
    ListView list_notification;
    LinearLayout Notification;
    List<NotificationResponseData> arr_notificaion;
    /**
     * from and to are the date range sent to the server: from is the first day of the current
     * month, to is today, both built in onCreateView.
     */
    String from,to,final_result;
    FragmentTransaction transaction;
    String url;
    /**
     * Read once in onCreateView and then used by the adapter for every row; it is "" when nothing
     * has been stored yet.
     */
    String lastOpenNotificationDate;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Clears any views the container already holds before this fragment's view is placed in
        // it.
        if (container != null) {
            container.removeAllViews();
        }
        // Stays true until onStop or onDestroy resets it.
        MainActivity.isNotificationPage = true;


        // Adjusts MainActivity's shared header views for this page; passing null to setTypeface
        // goes back to the default typeface.
        MainActivity.image_instruction.setVisibility(View.GONE);
        MainActivity.text_title.setText("Crack GPSC");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);
        text_notification_status = (TextView)view.findViewById(R.id.text_notification_status);
          // Today's date as yyyy-MM-dd, used as the upper end of the request range.
          SimpleDateFormat dateFormatWithZone = new SimpleDateFormat( "yyyy-MM-dd" );

        Date dateobj = new Date();
        to = dateFormatWithZone.format(dateobj);
        System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
        System.out.println(to);

        SimpleDateFormat dateFormatWithZone1 = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss", Locale.getDefault() );
        Date date1 = new Date();
        String    dateStr = dateFormatWithZone1.format(date1);


        // Splitting the yyyy-MM-dd string on "-" gives year at index 0 and month at index 1; the
        // day part is not used.
        String array1[] = to.split("-");
        String month=array1[1];
        String year = array1[0];
        System.out.println(month);
        System.out.println(year);

        // The day is written as a bare "1", not "01", so a month part "07" gives year-07-1.
        from=year+"-"+month+"-1";

        arr_notificaion = new ArrayList<NotificationResponseData>();
        list_notification = (ListView)view.findViewById(R.id.list);
        Notification = (LinearLayout) view.findViewById(R.id.Notification);

        // When HomeFragment already holds a non-empty list it is shown directly; no request is
        // made and the empty-state layout is left unchanged.
        if(HomeFragment.arr_notificaion != null && !HomeFragment.arr_notificaion.isEmpty()){
            notificationAdapter = new NotificationAdapter(getActivity(), HomeFragment.arr_notificaion);
            list_notification.setAdapter(notificationAdapter);
        }else{
            getAllNotification(from,to);
        }

        // This read happens before the delayed save below runs, so the adapter compares against
        // the time stored on the previous visit.
        lastOpenNotificationDate = getActivity().getSharedPreferences("NotificationPref", Context.MODE_PRIVATE).getString("OpenNotificationDate", "");
        // Remember when the notification list was last opened
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleDateFormat dateFormatWithZone = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date = new Date();
                    String    dateStr = dateFormatWithZone.format(date);
                    // The check is needed because the fragment may already be detached when the
                    // one-second delay ends.
                    if (getActivity() != null) {
                        Utils.SaveOpenNotificationDate(getActivity(), dateStr);
                    }

                }catch (Exception e){
                    e.getMessage();
                }
            }
        }, 1000);
        // Making the root view focusable in touch mode and requesting focus lets it take focus
        // even though the user is touching the screen.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        return view;
    }

    @Override
    public void onStop() {
        // The flag is cleared in both onStop and onDestroy, so it is false whenever the page is no
        // longer visible.
        MainActivity.isNotificationPage = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        MainActivity.isNotificationPage = false;
        super.onDestroy();
    }

    /**
     * Fetches notifications for the given date range and fills arr_notificaion, then sets the
     * adapter; on a null response, a non-"1" success, a parse error or a network failure it shows
     * the Notification empty-state layout instead.
     */
    private void getAllNotification(String from_date, String to_date) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled by the user, so each branch of the callback must dismiss
        // it.
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiService.getAllNotification(from_date,to_date);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response == null){
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                    Notification.setVisibility(View.VISIBLE);
                    return;
                }

                try {
                    // For a non-2xx response Retrofit's body() is null, so this throws and control
                    // goes to the catch block, which shows the empty state.
                    JSONObject parentObject = new JSONObject(response.body().string());
                    // success is compared as the string "1"; any other value, including a missing
                    // list, takes the else branch.
                    String success = parentObject.getString("success");

                    if (success.equals("1")) {
                        if(pDialog.isShowing()){
                            pDialog.dismiss();
                        }
                        JSONArray jsonArray1 = parentObject.getJSONArray("response_data");

                        // Each element becomes one NotificationResponseData; any field the JSON
                        // lacks keeps its default of "" or 0.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);

                            // This url and the Notification string below shadow the fields of the
                            // same names inside the loop, so here Notification is the message
                            // text, not the layout.
                            String Img = "", url = "";
                            // getInt throws if "success" or "subject_wise" is not numeric; that
                            // sends the whole response to the catch block, and no list is shown.
                            int Success=0,subject_wise;

                            if (jsonObject.has("image")) {
                                Img = jsonObject.getString("image");
                            }
                            if (jsonObject.has("success")) {
                                Success = jsonObject.getInt("success");
                            }

                            String Notification="",pkg_duration="",pkg_id="",title="",date="",action="",mid="",webviewurl="",pagetitle="";
                            if (jsonObject.has("notification")) {
                                Notification = jsonObject.getString("notification");
                            }


                            if (jsonObject.has("pkg_duration")) {
                                pkg_duration = jsonObject.getString("pkg_duration");
                            }

                            if (jsonObject.has("pkg_id")) {
                                pkg_id = jsonObject.getString("pkg_id");
                            }

                            // The else branch is required because subject_wise has no initializer
                            // and Java needs it definitely assigned before it is used below.
                            if (jsonObject.has("subject_wise")) {
                                subject_wise = jsonObject.getInt("subject_wise");
                            }else {
                                subject_wise = 0;
                            }
                            if (jsonObject.has("title")) {
                                title = jsonObject.getString("title");
                            }
                            if (jsonObject.has("date")) {
                                date = jsonObject.getString("date");
                            }

                            if (jsonObject.has("action")) {
                                action = jsonObject.getString("action");
                            }
                            if (jsonObject.has("mid")) {
                                mid = jsonObject.getString("mid");
                            }
                            if (jsonObject.has("webviewurl")) {
                                webviewurl = jsonObject.getString("webviewurl");
                            }
                            if (jsonObject.has("pagetitle")) {
                                pagetitle = jsonObject.getString("pagetitle");
                            }
                            if (jsonObject.has("url")) {
                                url = jsonObject.getString("url");
                            }


                            NotificationResponseData   categorieData = new NotificationResponseData();

                            categorieData.setImage(Img);
                            categorieData.setSuccess(Success);
                            categorieData.setTitle(title);
                            categorieData.setNotification(Notification);
                            categorieData.setSubject_wise(subject_wise);
                            categorieData.setPkg_id(pkg_id);
                            categorieData.setPkg_durition(pkg_duration);
                            categorieData.setDate(date);
                            categorieData.setAction(action);
                            categorieData.setMid(mid);
                            categorieData.setWebviewurl(webviewurl);
                            categorieData.setPagetitle(pagetitle);
                            categorieData.setUrl(url);
                            // Items go into the list created in onCreateView, so a fresh fragment
                            // always starts from an empty list.
                            arr_notificaion.add(categorieData);
                        }

                        // The adapter is set only after every element has been parsed.
                        notificationAdapter = new NotificationAdapter(getActivity(), arr_notificaion);
                        list_notification.setAdapter(notificationAdapter);


                    }else {
                        if(pDialog.isShowing()){
                            pDialog.dismiss();
                        }
                        Notification.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    Notification.setVisibility(View.VISIBLE);
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if(pDialog.isShowing()){
                    pDialog.dismiss();
                }
                Notification.setVisibility(View.VISIBLE);


            }
        });

    }

    /**
     * Shows a two-button dialog; each button closes it and opens a purchase screen in MainActivity
     * for the "category-id" passed in this fragment's arguments.
     */
    private void showBuyNowDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_offers);
        Button offers = (Button) dialog.findViewById(R.id.offers);
        Button subject = (Button) dialog.findViewById(R.id.subject);

        offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Bundle.getInt returns 0 when the key is absent, so the id sent is "0" in that
                // case.
                int cat_id = getArguments().getInt("category-id");
                ((MainActivity)getActivity()).OpenPackageFragment(cat_id + "", "",false);
            }
        });

        subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int cat_id = getArguments().getInt("category-id");
                ((MainActivity)getActivity()).openBuyVideoCategoreyFragment(cat_id + "", "" ,false,"",false,0,"");
            }
        });

        dialog.show();
    }

    /**
     * Builds one row per notification from the list passed in; it reads lastOpenNotificationDate
     * from the enclosing fragment to pick each row's background.
     */
    public class NotificationAdapter extends BaseAdapter {
        List<NotificationResponseData> array_list;

        public Context context;

        public NotificationAdapter(Context mainActivity, List<NotificationResponseData> array_list) {
            context = mainActivity;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the notification; rows read their data from
            // array_list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflaterr = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflaterr.inflate(R.layout.noti_item_row,
                    null);

            TextView txtTitle = (TextView)
                    rowView.findViewById(R.id.txttitle);
            LinearLayout mainLinear = (LinearLayout)rowView.findViewById(R.id.main_linear);
            TextView txtdate = (TextView) rowView.findViewById(R.id.txtdate);
            TextView seeButton = (TextView) rowView.findViewById(R.id.seeButton);
            TextView txtmsg = (TextView) rowView.findViewById(R.id.txtNotiDesc);



            // With no stored open time every row gets the card background, because every item
            // counts as unseen.
            String openNotificationDate = lastOpenNotificationDate;
            if(openNotificationDate.equals("")) {
                mainLinear.setBackgroundColor(getResources().getColor(R.color.card_background));
                try {
                    // Converts a stamp such as "yyyy-MM-dd 14:05:00" to day, short month name and
                    // two-digit year, dropping the time; if parsing fails the date text stays
                    // empty.
                    txtdate.setText(new SimpleDateFormat("dd-MMM-yy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(array_list.get(position).getDate())));
                }catch (Exception e){
                    e.getMessage();
                }
            }
            else {
                try {
                    String todaystrDate = array_list.get(position).getDate();
                         SimpleDateFormat dateFormatWithZone2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date startDate = dateFormatWithZone2.parse(todaystrDate);
                    // Both strings must match yyyy-MM-dd HH:mm:ss; the delayed save in
                    // onCreateView writes the open time in that same pattern.
                    Date endDate = dateFormatWithZone2.parse(openNotificationDate);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yy");
                    String outputtododo = outputFormat.format(startDate);
                    Log.d("NotificationDate =",outputtododo);
                    // Highlight notifications newer than the last time the list was opened
                    if(startDate.after(endDate)){
                        mainLinear.setBackgroundColor(getResources().getColor(R.color.card_background));
                    }else if(startDate.before(endDate)){
                        // Only strictly older items turn white; an item stamped exactly at the
                        // stored time keeps the layout's own background.
                        mainLinear.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    txtdate.setText(outputtododo);

                }catch (Exception e){
                    // A date that does not match the pattern shows a toast with the parse error,
                    // and the row keeps no date text.
                    Toast.makeText(context,"notification Error: "+e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.getMessage();
                }

            }
            // Rows whose action is "" hide the button, because there is nothing to navigate to.
            if(array_list.get(position).getAction().equals("")){
                seeButton.setVisibility(View.GONE);
            }else {
                seeButton.setVisibility(View.VISIBLE);
            }
            // The handler captures this position and passes that item's action and target fields
            // to MainActivity.GotoPage.
            seeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).GotoPage(position,array_list.get(position).getAction(),array_list.get(position).getMid(),array_list.get(position).getWebviewurl(),array_list.get(position).getPagetitle(),array_list.get(position).getUrl(),array_list.get(position).getPkg_id(),array_list.get(position).getPkg_durition(),array_list.get(position).getSubject_wise(),array_list.get(position).getPkg_description(),array_list.get(position).getTitle());
                }
            });
            // Tapping the row itself opens the description screen for this item.
            mainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationResponseData  currentItemData = array_list.get(position);
                    ((MainActivity) getActivity()).openNotificationDescFragment(currentItemData);
                }
            });
            String desc=array_list.get(position).getNotification();
            // The font is loaded from assets again for every row that is built.
            Typeface myfont = Typeface.createFromAsset(context.getAssets(), "HindVadodara-Regular.ttf");
            txtTitle.setText(array_list.get(position).getTitle());
            txtTitle.setTypeface(myfont);
            // Concatenating with "" shows a null message as the text "null".
            txtmsg.setText(""+desc);
            txtmsg.setTypeface(myfont);
            return rowView;
        }
    }
}
