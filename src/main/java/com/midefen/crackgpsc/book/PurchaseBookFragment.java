package com.midefen.crackgpsc.book;

import com.midefen.crackgpsc.book.NativeBook.NewPurchaseBookFragment;

/** The book store reached by action "purchasebook": the native book list. */
public class PurchaseBookFragment extends NewPurchaseBookFragment {
}
