package com.midefen.crackgpsc.Onlinetest;

/**
 * One entry of the old test list reply ("message"); its fields are read by no screen.
 */
public class Onlinetest1_ResponseData {
}
