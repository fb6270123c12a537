/*
 * Shows the video packages fetched from the server and opens a package's category screen when a
 * row is tapped. onCreateView sets the shared activity title, starts GetPackageList, and clears
 * the package and subject selections that several other fragments hold in static fields.
 * GetPackageList calls the store endpoint asynchronously, parses the "video" array into
 * CustomPackage_Model objects in CustomPackageArraylist, and hands that list to the inner
 * PackageFragmentAdapter. On a tap, the adapter copies the chosen package's fields into static
 * fields of VideoCategoryFragment before replacing the content frame, and that fragment reads them
 * once it is shown.
 */
package com.midefen.crackgpsc.BuyVideos;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.SubjectContentFragment;
import com.midefen.crackgpsc.video.VideoCategoryFragment;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageFragment extends Fragment  {

    RecyclerView listview_package;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created once in the constructor and cleared and refilled on each response; the adapter holds
     * this same instance rather than a copy.
     */
    ArrayList<CustomPackage_Model> CustomPackageArraylist;
    /**
     * Shown in place of the list when the request fails, when the body string is null, or when
     * reading or parsing throws.
     */
    LinearLayout try_again;
    /**
     * Set again on each row click to replace the content frame.
     */
    FragmentTransaction transaction;
    public PackageFragment() {
        CustomPackageArraylist = new ArrayList<CustomPackage_Model>();
    }


    /**
     * Builds the view, starts the fetch and resets the selections kept in other screens; the fetch
     * is asynchronous, so this returns before the list has rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.package_fragment, container, false);
        // Lets the root view take focus as soon as it is shown.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();


        listview_package = (RecyclerView) rootView.findViewById(R.id.listview_package);
        try_again=(LinearLayout)rootView.findViewById(R.id.try_again);
        // Title and icon are static views of MainActivity that every screen uses; this screen sets
        // its own text, clears the typeface and hides the icon.
        MainActivity.text_title.setText("Video Packages");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listview_package.setLayoutManager(mLayoutManager);

        // getActivity() is null when the fragment is not attached, and the divider needs a
        // context, so it is skipped in that case.
        if(getActivity() != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

            listview_package.addItemDecoration(itemDecoration);
        }

        // The resets below run right after the request is queued, before its callback can run on
        // this thread.
        GetPackageList();

        // Coming back to the package list sets the subject position back to 0 and empties the id,
        // so a later subject screen does not start from an old choice.
        SubjectContentFragment.selectedSubjectPosition=0;
        if (SubjectContentFragment.selectedSubjectID!=null){
            SubjectContentFragment.selectedSubjectID= "";
        }


        // Each pkg_id is a static shared between screens; a non-null id becomes the empty string,
        // while a null one stays null.
        if (VideoCategoryFragment.pkg_id!=null){
            VideoCategoryFragment.pkg_id= "";
        }

        if (BuyVideoCategoryFragment.pkg_id!=null){
            BuyVideoCategoryFragment.pkg_id= "";
        }

        if (SubjectContentFragment.pkg_id!=null){
            SubjectContentFragment.pkg_id= "";
        }

        if (ConfirmBuyVideoFragment.pkg_id!=null){
            ConfirmBuyVideoFragment.pkg_id= "";
        }






        return rootView;
    }

    /**
     * Shows a non-cancelable progress dialog, requests the list with "specific_subject" and an
     * empty second argument, and fills the list in the callback.
     */
    private void GetPackageList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        BuyVideoStore buyVideoStore= ApiClientBogus.getClient().create(BuyVideoStore.class);
        Call<ResponseBody> getPackageList=buyVideoStore.getPackageList("specific_subject","");
        getPackageList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any parsing, so an exception thrown below cannot leave the
                // dialog on screen.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Retrofit gives a null body for a non-2xx response, so string() throws here
                    // and the catch shows try_again; string() reads the whole body at once.
                    String video_url_list = response.body().string();


                    // Cleared first so that a repeated fetch does not append duplicates; if
                    // parsing stops partway, the rows added so far stay in the list but the list
                    // view is hidden.
                    CustomPackageArraylist.clear();

                    if (video_url_list!=null) {

                        JSONObject obj = new JSONObject(video_url_list);


                        // Every element needs "id" as an int plus "title" and "type"; if one is
                        // missing, getInt or getString throws JSONException, which ends the loop
                        // and shows try_again.
                        JSONArray jsonArray = obj.getJSONArray("video");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            CustomPackage_Model customClass_categoryList = new CustomPackage_Model();
                            customClass_categoryList.setId(jsonObject.getInt("id"));
                            customClass_categoryList.setTitle(jsonObject.getString("title"));
                            customClass_categoryList.setType(jsonObject.getString("type"));

                            // Optional keys default to the empty string, which the adapter later
                            // tests with equals("") without null checks.
                            if (jsonObject.has("description")) {
                                customClass_categoryList.setDescription(jsonObject.getString("description"));
                            }else {
                                customClass_categoryList.setDescription("");
                            }

                            if (jsonObject.has("subjects")) {
                                customClass_categoryList.setSubjectid(jsonObject.getString("subjects"));
                            }else {
                                customClass_categoryList.setSubjectid("");
                            }

                            if (jsonObject.has("discount")) {
                                customClass_categoryList.setDiscount(jsonObject.getString("discount"));
                            }else {
                                customClass_categoryList.setDiscount("");
                            }

                            if (jsonObject.has("fromdate")) {
                                customClass_categoryList.setFromdate(jsonObject.getString("fromdate"));
                            }else {
                                customClass_categoryList.setFromdate("");
                            }


                            if (jsonObject.has("displaytype")) {
                                customClass_categoryList.setDisplaytype(jsonObject.getString("displaytype"));
                            }else {
                                customClass_categoryList.setDisplaytype("");
                            }
                            // A missing duration becomes "1Y" and a missing subject_wise becomes
                            // 0; both defaults reach VideoCategoryFragment when the row is tapped.
                            if (jsonObject.has("pkg_duration")) {
                                customClass_categoryList.setPkg_duration(jsonObject.getString("pkg_duration"));
                            }else {
                                customClass_categoryList.setPkg_duration("1Y");
                            }

                            if (jsonObject.has("subject_wise")) {
                                customClass_categoryList.setSubject_wise(jsonObject.getInt("subject_wise"));
                            }else {
                                customClass_categoryList.setSubject_wise(0);
                            }
                            if (jsonObject.has("todate")) {
                                customClass_categoryList.setTodate(jsonObject.getString("todate"));
                            }else {
                                customClass_categoryList.setTodate("");
                            }
                            // An empty banner makes the adapter load its fixed app image instead.
                            if (jsonObject.has("banner")) {
                                customClass_categoryList.setBanner(jsonObject.getString("banner"));
                            }else {
                                customClass_categoryList.setBanner("");
                            }
                            // An empty color keeps the row's default background; any other value
                            // is passed to Color.parseColor when the row is bound.
                            if (jsonObject.has("color")) {
                                customClass_categoryList.setColor(jsonObject.getString("color"));
                            }else {
                                customClass_categoryList.setColor("");
                            }

                            if (jsonObject.has("couponcode")) {
                                customClass_categoryList.setCouponcode(jsonObject.getString("couponcode"));
                            }else {
                                customClass_categoryList.setCouponcode("");
                            }


                            CustomPackageArraylist.add(customClass_categoryList);

                        }
                        // Success path: show the list, hide the retry layout, and bind a new
                        // adapter over the refilled list.
                        listview_package.setVisibility(View.VISIBLE);
                        try_again.setVisibility(View.GONE);
                        PackageFragmentAdapter packageFragmentAdapter = new PackageFragmentAdapter(getActivity(), CustomPackageArraylist);
                        // Replaces the layout manager set in onCreateView with a vertical
                        // LinearLayoutManager built from getContext().
                        listview_package.setLayoutManager(new LinearLayoutManager(getContext())) ;
                        listview_package.setAdapter(packageFragmentAdapter);

                    }
                    else {
                        listview_package.setVisibility(View.GONE);
                        try_again.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }






                } catch (Exception ex) {
                    // Reached for any exception here, such as a JSON error, a missing required key
                    // or a null body.
                    Log.e("JSONERROR: ", "Error:" + ex.getMessage());

                    listview_package.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // A network or conversion failure shows the retry layout instead of the list.
                listview_package.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Binds each CustomPackage_Model to a package_item_list row and handles taps; it reads the
     * fragment's list directly, so its size and contents follow that list.
     */
    class PackageFragmentAdapter extends RecyclerView.Adapter<PackageFragmentAdapter.ViewHolder> {

        public Context context;
        List<CustomPackage_Model> array_list;
        public PackageFragmentAdapter(Context context, List<CustomPackage_Model> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PackageFragmentAdapter.ViewHolder holder, final int position) {
            final CustomPackage_Model customClass_categoryList = array_list.get(position);

            // These views receive raw package values; numbers are joined to "" to become text, so
            // subject_wise 0 shows as "0" and id 42 as "42".
            holder.Type.setText(array_list.get(position).getType());
            holder.coupon_code.setText(array_list.get(position).getCouponcode());
            holder.SubjectID.setText(array_list.get(position).getSubjectid());
            holder.duration.setText(array_list.get(position).getPkg_duration());
            holder.subjectwise.setText(""+array_list.get(position).getSubject_wise());
            holder.pkg_id.setText(""+array_list.get(position).getId());

            // An empty banner, which the parser sets when the key is absent, loads a fixed image;
            // both branches show the placeholder while loading and ek_app on error.
            if(array_list.get(position).getBanner().equals("")) {

                Glide.with(context).load("http://media-host.example/assets/appimg/ek_app.jpg")
                        .error(R.drawable.ek_app)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter()
                        .into(holder.img_thumbnail);
            }
            else {
                Glide.with(context).load(array_list.get(position).getBanner())
                        .error(R.drawable.ek_app)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter()
                        .into(holder.img_thumbnail);
            }

            // The listener keeps the position from bind time and reads that row from the list
            // again when tapped.
            holder.linear_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    CustomPackage_Model customClass_categoryList= array_list.get(position);
                    Fragment fragment = new VideoCategoryFragment();
                    // VideoCategoryFragment reads these statics rather than arguments, so they are
                    // set before the commit; subject_wise 1 becomes "1" and id 42 becomes "42".
                    VideoCategoryFragment.subjectwise= customClass_categoryList.getSubject_wise()+"";
                    VideoCategoryFragment.packageTitle=customClass_categoryList.getTitle();
                    VideoCategoryFragment.txt_subject_id= customClass_categoryList.getSubjectid();
                    VideoCategoryFragment.pkg_id= customClass_categoryList.getId()+"";
                    VideoCategoryFragment.coupon_code= customClass_categoryList.getCouponcode();
                    VideoCategoryFragment.pkg_description= customClass_categoryList.getDescription();
                    VideoCategoryFragment.duration=  customClass_categoryList.getPkg_duration();

                    // With addToBackStack, Back returns to this list, which runs onCreateView
                    // again and so fetches the packages again.
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });

            // Rows are recycled, so every property changed for the "Subject wise" title is put
            // back from the defaults captured in the ViewHolder; without the else branch a reused
            // row would keep centered text and the 20sp size.
            if (array_list.get(position).getTitle().equals("Subject wise") ){
                holder.text_title.setGravity(Gravity.CENTER);
                holder.displaytype.setVisibility(View.GONE);
                holder.text_date.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.text_date.setGravity(Gravity.CENTER);
            } else {
                holder.text_title.setGravity(holder.defaultTitleGravity);
                holder.displaytype.setVisibility(holder.defaultDisplaytypeVisibility);
                // getTextSize returns pixels, so the saved size is restored in COMPLEX_UNIT_PX
                // rather than SP.
                holder.text_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultDateSize);
                holder.text_date.setGravity(holder.defaultDateGravity);
            }

            // a package without a color keeps the default background
            if (!array_list.get(position).getColor().equals("")) {
                // Color.parseColor accepts strings such as "#RRGGBB" and throws
                // IllegalArgumentException for text it cannot parse, which happens during binding.
                holder.main_linear.setBackground(new ColorDrawable(Color.parseColor(array_list.get(position).getColor())));
            } else {
                // Puts back the layout's own background on a reused row that earlier had a package
                // color.
                holder.main_linear.setBackground(holder.defaultBackground);
            }

            String get_description = array_list.get(position).getDescription();
            holder.text_title.setText(array_list.get(position).getTitle());
            // The description, not a date, is shown in the date view.
            holder.text_date.setText("" + get_description);
            holder.displaytype.setText(array_list.get(position).getDisplaytype());



            if (array_list.get(position).getDiscount().equals("")) {
                holder.txtdiscount.setVisibility(View.GONE);
            }else {
                holder.txtdiscount.setVisibility(View.GONE);
                // The label is the value followed by "% Off ", so "10" gives "10% Off ".
                holder.txtdiscount.setText(array_list.get(position).getDiscount() + "% Off ");
            }

        }

        @Override
        public int getItemCount() {
            // Follows the shared list, which is cleared and refilled on each response.
            return array_list.size();
        }

        /**
         * Looks up the row's views once and records their initial gravity, visibility, text size
         * and background, so onBindViewHolder can reset reused rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout main_linear;
            TextView txtdiscount, text_title, text_date,SubjectID,displaytype,subjectwise,pkg_id;
            TextView duration,coupon_code,Type;
            ImageView img_thumbnail;
            ProgressBar progressBar;
            LinearLayout linear_full;
            int defaultTitleGravity, defaultDateGravity, defaultDisplaytypeVisibility;
            float defaultDateSize;
            Drawable defaultBackground;

            public ViewHolder(View itemView) {
                super(itemView);
                text_title = (TextView) itemView.findViewById(R.id.txttitle);
                txtdiscount = (TextView) itemView.findViewById(R.id.txtdiscount);
                SubjectID=(TextView)itemView.findViewById(R.id.SubjectID);
                displaytype=(TextView)itemView.findViewById(R.id.displaytype);
                coupon_code=(TextView)itemView.findViewById(R.id.coupon_code);
                duration=(TextView)itemView.findViewById(R.id.duration);
                subjectwise=(TextView)itemView.findViewById(R.id.subjectwise);
                Type=(TextView)itemView.findViewById(R.id.Type);
                pkg_id=(TextView)itemView.findViewById(R.id.pkg_id);
                main_linear = (RelativeLayout) itemView.findViewById(R.id.main_linear);
                text_date = (TextView) itemView.findViewById(R.id.txtdate);
                img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
                linear_full = (LinearLayout) itemView.findViewById(R.id.linear_full);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                // Read here, before any binding changes them, so they hold the values from the
                // inflated layout.
                defaultTitleGravity = text_title.getGravity();
                defaultDateGravity = text_date.getGravity();
                defaultDisplaytypeVisibility = displaytype.getVisibility();
                defaultDateSize = text_date.getTextSize();
                defaultBackground = main_linear.getBackground();
            }

        }

    }




}
