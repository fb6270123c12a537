/*
 * Checked exception that OneLineFragment throws for a reply without usable GK data, turning it
 * into a toast.
 */
package com.midefen.crackgpsc.OneLinerGK;

public class DataNotGivenOneLiner extends Exception{
}
