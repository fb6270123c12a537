package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

import com.midefen.crackgpsc.Constants.HttpHandler;

/** Plain GET of the news API (makeServiceCall: body as text, or null when the request fails). */
public class ServiceHandler extends HttpHandler {
}
