/*
 * Shows one book's details and lets the user add it to the locally stored cart, reading every
 * value from the static detailInfo, which must be set before the view is created. onCreateView
 * binds the views, sets the quantity picker from the book's stock count or from the quantity
 * already saved in the cart, hides the price lines and the buttons by the parsed prices and stock
 * flag, renders the title, notes and description from HTML, and fills the image carousel. Both
 * buttons call itemAddToCart, which writes a CartItemModels row through DBHandler, reloads the
 * shared AppConstant.cartItemsList, updates the MainActivity cart counter and recomputes every
 * row's total. Buy Now also swaps in the cart screen after a short delay.
 */
package com.midefen.crackgpsc.book.NativeBook;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.CircleAnimationUtil;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.book.NativeBook.Model.ChildInfo;
import com.jama.carouselview.CarouselView;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;
import com.jsibbold.zoomage.ZoomageView;
import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class BooksDetailFragment extends Fragment {
    /**
     * Book shown by the next view creation; onCreateView, showCarousel, showImage and
     * itemAddToCart all read it, so it must be non-null before the fragment is shown.
     */
    public static ChildInfo detailInfo;
    private TextView productTitle,book_crossed_price,discounted_price, notes_textview;
    private Button addtocart, buy_now;
    //Prefixed to the product name when the item is added to the cart
    public static String headerName = "";
    private NumberPicker number_picker;
    private CarouselView carouselView_books;
    private ConstraintLayout buttom_layout;
    private TextView tv_description;
    private DBHandler dbHandler;
    private LinearLayout book_crossed_price_layout,qty_view;


    public BooksDetailFragment() {
        // Required empty public constructor
    }

    //This method is used to create the views for the fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_books_detail, container, false);

        dbHandler = new DBHandler(requireActivity());
        productTitle = view.findViewById(R.id.productTitle);
        book_crossed_price = view.findViewById(R.id.book_crossed_price);
        discounted_price = view.findViewById(R.id.discounted_price);
        notes_textview = view.findViewById(R.id.notes_textview);
        number_picker = view.findViewById(R.id.book_number_picker);
        addtocart = view.findViewById(R.id.addtocart);
        buy_now = view.findViewById(R.id.buy_now);
        carouselView_books = view.findViewById(R.id.carouselView_books);
        buttom_layout = view.findViewById(R.id.buttom_layout);
        tv_description = view.findViewById(R.id.tv_description);
        book_crossed_price_layout = view.findViewById(R.id.book_crossed_price_layout);
        qty_view = view.findViewById(R.id.qty_view);

        //Setting up the quantity picker, using the cart's stored quantity if the book is already in it
        CartItemModels productDetailsFromProductID = dbHandler.getProductDetailsFromProductID(detailInfo.getBookId(), "book");
        // The stock count string is parsed as an int, so a non-numeric value throws
        // NumberFormatException. Both branches leave the picker visible at value 1 and only the
        // maximum differs, e.g. stock "5" gives range 1 to 5, while "0" or "1" gives 1 to 1.
        if (Integer.parseInt(detailInfo.getBookTotakQuantity()) > 1) {
            number_picker.setVisibility(View.VISIBLE);
            number_picker.setMax(Integer.parseInt(detailInfo.getBookTotakQuantity()));
            number_picker.setValue(1);
            number_picker.setMin(1);
        } else {
            number_picker.setMax(1);
            number_picker.setValue(1);
            number_picker.setMin(1);
            number_picker.setVisibility(View.VISIBLE);
        }
        // A saved cart row for this book overrides the stock limits: the picker takes the row's
        // max-per-item and its stored quantity, so reopening a book saved with 3 copies shows 3.
        if (productDetailsFromProductID != null) {
            number_picker.setVisibility(View.VISIBLE);
            number_picker.setMax(Integer.parseInt(productDetailsFromProductID.getMaxQuantityPerItem()));
            number_picker.setValue(Integer.parseInt(productDetailsFromProductID.getQuantity()));
            number_picker.setMin(1);
        }
        // The listener does nothing; the chosen value is only read when a button is pressed.
        number_picker.setValueChangedListener((int i, ActionEnum actionEnum) -> {
        });


        // The quantity row hides when only one copy can be picked, e.g. stock "1" with no cart row
        // gives max 1, though the picker itself stays visible.
        if (number_picker.getMax() > 1) {
            qty_view.setVisibility(View.VISIBLE);
        } else {
            qty_view.setVisibility(View.GONE);
        }

        //adding items to cart
        addtocart.setOnClickListener(view1 -> {
            // The animation flies toward MainActivity.cart_layout, so that static view must exist;
            // the cart write starts right away and does not wait for the animation to end.
            makeFlyAnimation(addtocart);
            itemAddToCart(false);
        });
        //adding items to cart then going to cart
        buy_now.setOnClickListener(view1 -> itemAddToCart(true));

        CaseInsensitiveAssetFontLoader assetFontLoader = new CaseInsensitiveAssetFontLoader(requireContext());

        discounted_price.setText("Special Price:  ₹ " + detailInfo.getBookDiscountedPrice());
        book_crossed_price.setText("₹ " + detailInfo.getBookPrice());
        // The strike-through flag is OR-ed into the existing paint flags so the other flags
        // already set stay on.
        book_crossed_price.setPaintFlags(book_crossed_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The crossed-out price shows only for a real discount: price 500 with special 450 shows
        // it, while 450 and 450, 400 and 450, or a price of 0 hide it. Each string is parsed again
        // here, and a non-numeric price throws.
        if (Double.parseDouble(detailInfo.getBookPrice()) == Double.parseDouble(detailInfo.getBookDiscountedPrice())  ||
        Double.parseDouble(detailInfo.getBookPrice()) <= Double.parseDouble(detailInfo.getBookDiscountedPrice())  ||
        Double.parseDouble(detailInfo.getBookPrice()) <= 0){
            book_crossed_price.setVisibility(View.GONE);
            book_crossed_price_layout.setVisibility(View.GONE);
        }else {
            book_crossed_price.setVisibility(View.VISIBLE);
            book_crossed_price_layout.setVisibility(View.VISIBLE);
        }

        // The final visibility comes from the test below: a special price of 0 or less hides the
        // price line.
        discounted_price.setVisibility(View.VISIBLE);
        if (Double.parseDouble(detailInfo.getBookDiscountedPrice())>0){
            discounted_price.setVisibility(View.VISIBLE);
        }else {
            discounted_price.setVisibility(View.GONE);
        }
        // The buttons show only for a positive special price and a stock flag exactly "Yes"; the
        // comparison is case-sensitive, so "yes" hides them.
        if (detailInfo.getBookIsStock().equals("Yes") && Double.parseDouble(detailInfo.getBookDiscountedPrice())>0){
            buttom_layout.setVisibility(View.VISIBLE);
        }else {
            buttom_layout.setVisibility(View.GONE);
        }
        // Title, notes and description each go through CustomHtml with the asset font loader and a
        // PicassoImageGetter bound to the same TextView; each tag handler turns an opening li into
        // a new line with a tab and bullet, and adds a line break after a closing ul.
        productTitle.setText(CustomHtml.fromHtml(detailInfo.getName(),
                assetFontLoader,
                new PicassoImageGetter(null, productTitle),
                new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag,
                                          Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening) {
                            // closing <ul>
                            output.append("\n");
                        }
                        if (tag.equals("li") && opening) {
                            // opening <li>
                            output.append("\n\t• ");
                        }
                    }
                }, productTitle));
        notes_textview.setText(CustomHtml.fromHtml(detailInfo.getBookNotes(),
                assetFontLoader,
                new PicassoImageGetter(null, notes_textview),
                new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag,
                                          Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening) {
                            // closing <ul>
                            output.append("\n");
                        }
                        if (tag.equals("li") && opening) {
                            // opening <li>
                            output.append("\n\t• ");
                        }
                    }
                }, notes_textview));
        tv_description.setText(CustomHtml.fromHtml(detailInfo.getBookLongDescription(),
                assetFontLoader,
                new PicassoImageGetter(null, tv_description),
                new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag,
                                          Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening) {
                            // closing <ul>
                            output.append("\n");
                        }
                        if (tag.equals("li") && opening) {
                            // opening <li>
                            output.append("\n\t• ");
                        }
                    }
                }, tv_description));

        showCarousel();
        return view;
    }

    /**
     * Animates from the pressed button to MainActivity.cart_layout over 300 ms; every listener
     * callback is empty, so no code waits on the animation.
     */
    private void makeFlyAnimation(Button button) {
        new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(button).setMoveDuration(300).setDestView(MainActivity.cart_layout).
                setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).startAnimation();
    }

    //This method is used to show the images of the book
    private void showCarousel() {
        // One carousel page per image URL; a book with no images gives a carousel of size 0.
        carouselView_books.setSize(detailInfo.getBookImage().size());
        carouselView_books.setAutoPlay(false);
        carouselView_books.setResource(R.layout.carousel_books_detail_page);
        carouselView_books.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
        carouselView_books.setCarouselOffset(OffsetType.CENTER);
        // Runs for each page as it is bound: it loads that position's URL with the logo as
        // placeholder and error image, and a tap opens the zoom dialog only when the URL is
        // non-null and non-empty.
        carouselView_books.setCarouselViewListener((view, position) ->
                {
                    ImageView imageView = (ImageView) view.findViewById(R.id.books_image_view);
                    Glide.with(requireContext()).load(detailInfo.getBookImage().get(position)).error(R.drawable.logo).placeholder(R.drawable.logo).into(imageView);

                    imageView.setOnClickListener(v -> {
                        if (detailInfo.getBookImage().get(position) != null && !detailInfo.getBookImage().get(position).isEmpty()) {
                            showImage(position);
                        }
                    });
                }
        );
        carouselView_books.show();
    }

    /**
     * Opens a plain dialog with a zoomable view of the image at the given position; the dialog is
     * not kept in a field, so only the user closes it.
     */
    public void showImage(int position) {
        final Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.custom_dialog_layout);
        ZoomageView zoomageView = (ZoomageView) dialog.findViewById(R.id.books_image_view);
        Glide.with(requireContext()).load(detailInfo.getBookImage().get(position)).placeholder(R.drawable.logo).error(R.drawable.logo).into(zoomageView);
        dialog.show();
    }

    /**
     * A batItem of true means Buy Now, which opens the cart screen after the row is saved.
     */
    private void itemAddToCart(Boolean batItem) {
        String toFormat = "ddMMyyyy_HHmmss";
        // The timestamp is day, month and four-digit year, an underscore, then hour, minute and
        // second in 24-hour form, formatted with the device locale.
        String dateString = new SimpleDateFormat(toFormat, Locale.getDefault()).format(new Date());
        //Storing items addded to cart
        CartItemModels cartItemModels = new CartItemModels();
        cartItemModels.setProductID(detailInfo.getBookId());
        // The subject id is set equal to the book id, so updateTotalPriceBasedOnQuantity takes the
        // branch that updates this row by product id.
        cartItemModels.setSubjectId(detailInfo.getBookId());
        // A non-empty headerName gives names such as "Header > Title"; a null or empty one leaves
        // the bare title.
        if (headerName != null && !headerName.isEmpty()){
            cartItemModels.setProductName(headerName +" > "+ detailInfo.getName());
        }else {
            cartItemModels.setProductName(detailInfo.getName());
        }

        cartItemModels.setProductDescription(detailInfo.getBookShortDescription());
        // The quantity is stored as text from the picker's current value.
        cartItemModels.setQuantity(number_picker.getValue()+"");
        // Only the first image is stored; a book without images stores "", and the cart shows the
        // app icon.
        cartItemModels.setProductImage(detailInfo.getBookImage().isEmpty() ? "" : detailInfo.getBookImage().get(0));
        cartItemModels.setActualPrice(detailInfo.getBookPrice());
        cartItemModels.setDiscountedPrice(detailInfo.getBookDiscountedPrice());
        cartItemModels.setItemType("book");
        cartItemModels.setItemValidity("");
        cartItemModels.setItemInStock(detailInfo.getBookIsStock());
        // The stock count becomes the row's max-per-item, which onCreateView reads back as the
        // picker maximum when the book is reopened.
        cartItemModels.setMaxQuantityPerItem(detailInfo.getBookTotakQuantity());
        cartItemModels.setItemAddedDateTime(dateString);

        // The shared list is reloaded before the insert, and getTotalCartPrice reloads it again
        // while summing.
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        // The row's total starts as the sum of the totals already in the cart, e.g. rows of 200
        // and 150 give "350.0"; updateTotalPriceBasedOnQuantity below then passes quantity times
        // special price to dbHandler.updateTotalPrice for this row.
        cartItemModels.setTotalPrice(getTotalCartPrice() + "");

        //adds data to database
        dbHandler.addProduct(cartItemModels, requireActivity());

        // Reloads the list so the counter update and the recomputation see the new row.
        AppConstant.cartItemsList = dbHandler.getAllCartItems();


        //updating cart counter
        Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);


        // Recomputes every row in the cart, not only the one just added.
        updateTotalPriceBasedOnQuantity();
        if (batItem){
            // The Handler is bound to the looper of the thread that handled the click, so the cart
            // transaction runs on that thread 500 ms later.
            new Handler().postDelayed(() -> {
                // Back within the delay has closed this screen; it then opens no cart.
                if (getActivity() == null)
                    return;
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // The back-stack entry is named after the FragmentManager's class; because the
                // replace is added to the back stack, Back from the cart returns to this detail
                // screen.
                String tag = fm.getClass().getName();
                Fragment goto_cart = new CartBookFragment();
                FragmentTransaction ft;
                ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, goto_cart);
                ft.addToBackStack(tag);
                // The app may have been left within the delay; the cart still opens.
                ft.commitAllowingStateLoss();
            }, 500);
        }

    }

    //This method is used to recalculate each cart item's total price from its quantity
    private void updateTotalPriceBasedOnQuantity() {

        // The list is reloaded from the database, so rows added or changed since the last read are
        // included.
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                CartItemModels cartItemModels = AppConstant.cartItemsList.get(i);
                // Quantity and special price are both parsed as doubles, e.g. quantity "2" and
                // price "150" store "300.0"; a non-numeric value throws.
                double total_price = Double.parseDouble(cartItemModels.getQuantity())
                        * Double.parseDouble(cartItemModels.getDiscountedPrice());
                // Non-video rows whose subject id equals the product id are updated by product id;
                // every other row is updated by subject id, each along with its item type.
                if (!cartItemModels.getItemType().equals("video") && cartItemModels.getSubjectId().equals(cartItemModels.getProductID())){
                    dbHandler.updateTotalPrice(cartItemModels.getProductID(), total_price + "",cartItemModels.getItemType());
                } else {
                    dbHandler.updateTotalPriceWithSubject(cartItemModels.getSubjectId(), total_price + "",cartItemModels.getItemType());
                }
            }
        }
    }

    //This method is used to calculate the total price of the items in the cart
    private double getTotalCartPrice() {
        //getting all cart items from database
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        // Sums each row's stored total as a double; a null or empty list gives 0, and totals
        // "200.0" and "150" give 350.0.
        double total = 0;
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                total += Double.parseDouble(AppConstant.cartItemsList.get(i).getTotalPrice());
            }
        }
        return total;
    }

}
