package com.midefen.crackgpsc;

/** The intro overlay's item (pagebanners.introduction): the same fields as a banner slide. */
public class IntroductionModel extends PageSliderModel1 {
}
