package com.midefen.crackgpsc.PreviousPapers.Model;

/**
 * One previous paper PDF: the same title and address as a material PDF.
 */
public class Datum extends com.midefen.crackgpsc.Material.Model.Datum {
}
