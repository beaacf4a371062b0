/*
 * Empty class; Numbers.save names it as an Intent target.
 */
package com.SolleRix.LearnEnglishNumber.apps;

public class HomeActivity {

}
