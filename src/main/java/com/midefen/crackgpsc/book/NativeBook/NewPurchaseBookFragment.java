/*
 * Shows a purchasable book catalogue grouped by category. On view creation it sets up the shared
 * MainActivity toolbar and then fetches the catalogue asynchronously with the saved auth key. On a
 * usable response, loadBooksData passes each category's items through addProductBook, which builds
 * GroupInfo and ChildInfo rows in the subjects map and deptList, and then attaches a new
 * BookExpandableListAdapter over deptList. Tapping a book hands it to BooksDetailFragment through
 * static fields before the content frame is replaced, and the back key jumps to HomeFragment.
 * onDestroyView restores the toolbar title.
 */
package com.midefen.crackgpsc.book.NativeBook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.NativeBook.Adapter.BookExpandableListAdapter;
import com.midefen.crackgpsc.book.NativeBook.Model.ChildInfo;
import com.midefen.crackgpsc.book.NativeBook.Model.GroupInfo;
import com.midefen.crackgpsc.book.NativeBook.Model.Network.BooksMain;
import com.midefen.crackgpsc.book.NativeBook.Model.Network.Category;
import com.midefen.crackgpsc.book.NativeBook.Model.Network.Item;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NewPurchaseBookFragment extends Fragment {

    public NewPurchaseBookFragment() {

    }

    FragmentTransaction transaction;

    RecyclerView listview_package;
    ProgressBar progressBar;

    ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<>();

   /**
    * This field is static and is reassigned on every onCreateView, so anyone reading
    * NewPurchaseBookFragment.dbHandler gets the handler from the most recently created view.
    */
   static public DBHandler dbHandler;
    LinearLayout try_again;
    private RecyclerView.LayoutManager mLayoutManager;

    private BookExpandableListAdapter listAdapter;
    private ExpandableListView expandableListView;
    /**
     * Maps each category name to its group. The map and deptList hold the same GroupInfo objects:
     * the map finds a group by name, and the list gives the adapter its positions in first-seen
     * order. Both must be cleared together before a rebuild.
     */
    private LinkedHashMap<String, GroupInfo> subjects = new LinkedHashMap<>();
    private ArrayList<GroupInfo> deptList = new ArrayList<>();

    /**
     * Each successful load replaces this with the response's own category list, so it does not
     * stay the list created here.
     */
    private List<Category> booksMainArrayList = new ArrayList<>();
    private String AuthKey = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_purchase_book_native, container, false);

        progressBar = rootview.findViewById(R.id.progress);

        dbHandler = new DBHandler(getActivity());

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Purchase Book");

        listview_package = rootview.findViewById(R.id.listview_package);
        try_again = rootview.findViewById(R.id.try_again);

        expandableListView = rootview.findViewById(R.id.expandableListView);

        // The toolbar views are static fields on MainActivity. This screen sets the title to
        // "Books", resets the typeface to the default, hides the icon and shows the cart.
        // onDestroyView puts the title back.
        MainActivity.text_title.setText("Books");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);
            if (!MainActivity.cart_layout.isShown()) {
                MainActivity.cart_layout.setVisibility(View.VISIBLE);
            }

        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }


        // This only enqueues the request. The list is filled later in the callback, after the
        // listeners below are already registered.
        fillBookList();

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        listview_package.setLayoutManager(mLayoutManager);
        if (getActivity() != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

            listview_package.addItemDecoration(itemDecoration);
        }

        // Open the detail screen for the tapped book
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // The tapped row is looked up in deptList by position. This matches what is on
                // screen because the adapter holds that same list object.
                final GroupInfo productInfo = deptList.get(groupPosition);
                final ChildInfo detailInfo = productInfo.getProductList()
                        .get(childPosition);


                BooksDetailFragment fragment = new BooksDetailFragment();
                // BooksDetailFragment takes its data from static fields, so they must be set
                // before the transaction commits. Each later tap overwrites them.
                BooksDetailFragment.headerName = productInfo.getName();
                BooksDetailFragment.detailInfo = detailInfo;

               transaction = getFragmentManager().beginTransaction();
                // The back-stack entry is named after the FragmentManager's class, so every entry
                // added from this listener has the same name.
                String backStateName =  getFragmentManager().getClass().getName();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack(backStateName);

                transaction.commit();

                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        final GroupInfo headerInfo = deptList.get(groupPosition);
                        // Returning false keeps the list view's default behaviour, so tapping a
                        // header expands or collapses that group.
                        return false;
                    }
                });


        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the back key is handled. It replaces this screen with a new
                // HomeFragment, adds the change to the back stack and returns true to consume the
                // event. Every other key falls through with false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            HomeFragment fragment = new HomeFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            return true;
                    }
                }
                return false;
            }
        });

        return rootview;
    }
    
    /**
     * The outcomes are: success "1" with categories rebuilds the list; success other than "1", no
     * categories, an exception or a network failure shows try_again. A null body or a null success
     * flag also shows try_again.
     */
    private void fillBookList() {
        // The spinner is shown before the call, and every branch of both callbacks hides it again.
        progressBar.setVisibility(View.VISIBLE);

        Retrofit retrofit = ApiClientBogus.getClient();
        BuyVideoStore booksListStore = retrofit.create(BuyVideoStore.class);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // If the "MyPrefs" preferences have no "authkey" entry, the default "" is what gets passed
        // to getBooksList.
        AuthKey = sharedPreferences.getString("authkey", "");

        CustomPackageArraylist.clear();

        Call<BooksMain> call_package = booksListStore.getBooksList(AuthKey);
        call_package.enqueue(new Callback<BooksMain>() {
            @Override
            public void onResponse(Call<BooksMain> call, Response<BooksMain> response) {

                try {
                    // Each null check runs before the next getter. A missing response, body or
                    // success flag therefore reaches the try_again branch instead of throwing.
                    if (response != null && response.body() != null && response.body().getSuccess() != null) {
                        if (response.body().getSuccess().equals("1")) {
                            if (response.body().getCategories() != null && response.body().getCategories().size() > 0) {

                                progressBar.setVisibility(View.GONE);
                                try_again.setVisibility(View.GONE);
                                // The old data is cleared before the new categories are stored, so
                                // repeated loads do not duplicate groups or children. Clearing
                                // subjects matters too, because addProductBook would otherwise
                                // find stale groups by name.
                                booksMainArrayList.clear();
                                subjects.clear();
                                deptList.clear();

                                booksMainArrayList = response.body().getCategories();

                                loadBooksData();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                try_again.setVisibility(View.VISIBLE);
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            try_again.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        try_again.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("BooksList: ", "Error:" + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BooksMain> call, Throwable t) {
                // Network and response-conversion failures land here. Prefixing "" means a null
                // localized message is logged as "null".
                Log.d("BooksList", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The shared title is reset before the superclass tears the view down, undoing the "Books"
        // title set in onCreateView.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    private void expandAll() {
        // Both helpers use listAdapter, which is only set once loadBooksData has run. They act on
        // each group index from 0 up to the count minus one.
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void collapseAll() {
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableListView.collapseGroup(i);
        }
    }

    private void loadBooksData() {

        // A category whose item list is null or empty creates no group, so it never appears on
        // screen.
        for (int i = 0; i < booksMainArrayList.size(); i++) {
            // Each category becomes a group
            String headerName = booksMainArrayList.get(i).getCategoryName();

            if (booksMainArrayList.get(i).getItem() != null && booksMainArrayList.get(i).getItem().size() > 0) {
                List<Item> items = booksMainArrayList.get(i).getItem();

                for (int j = 0; j < items.size(); j++) {
                    // Each book becomes a child of its category group
                    addProductBook(headerName, items.get(j));
                }
            }
        }

        // A fresh adapter is attached after every load, over the same deptList that was cleared
        // and refilled in place. requireContext throws if the fragment is no longer attached when
        // the callback arrives.
        listAdapter = new BookExpandableListAdapter(requireContext(), deptList);
        expandableListView.setAdapter(listAdapter);
    }

    private int addProductBook(String headerName, Item productListItem) {
        // Groups are keyed by the exact category name. Two categories with the same name merge
        // into one group, while names that differ only in spacing stay separate.
        GroupInfo headerInfo = subjects.get(headerName);
        // Check the existence of the header. If not, add it first
        if (headerInfo == null) {
            headerInfo = new GroupInfo();
            headerInfo.setName(headerName);
            subjects.put(headerName, headerInfo);
            deptList.add(headerInfo);
        }

        // Get the product list for the current header
        ArrayList<ChildInfo> productList = headerInfo.getProductList();
        // Find the total number of products
        int listSize = productList.size();
        // The sequence is the child's 1-based position in its group. For example, a group already
        // holding 2 books gives the new book sequence "3".
        listSize++;

        ChildInfo productDetailInfo = new ChildInfo();
        productDetailInfo.setSequence(String.valueOf(listSize));
        // Each field is copied as-is from the network Item. The discount field becomes the
        // discounted price that the adapter compares against the list price.
        productDetailInfo.setBookId(productListItem.getId());
        productDetailInfo.setName(productListItem.getBookName());
        productDetailInfo.setBookShortDescription(productListItem.getBookShortDescription());
        productDetailInfo.setBookLongDescription(productListItem.getBookDescription());
        productDetailInfo.setBookImage(productListItem.getBookImage());
        productDetailInfo.setBookPrice(productListItem.getBookPrice());
        productDetailInfo.setBookDiscountedPrice(productListItem.getBookDiscount());
        productDetailInfo.setBookTotakQuantity(productListItem.getTotalQuantity());
        productDetailInfo.setBookIsCommingSoon(productListItem.getIsComingSoon());
        productDetailInfo.setBookIsCommingDate(productListItem.getComingSoonDate());
        productDetailInfo.setBookIsApproved(productListItem.getIsApprove());
        productDetailInfo.setBookIsStock(productListItem.getInStock());
        productDetailInfo.setBookNotes(productListItem.getNotes());

        productList.add(productDetailInfo);
        headerInfo.setProductList(productList);

        // Find the group position within the list
        int groupPosition = deptList.indexOf(headerInfo);
        return groupPosition;

    }

}
