/*
 * Holds the four flight lists as static state shared by every screen, split by domestic or
 * international and arrivals or departures, and checks whether a network is connected.
 */
package com.app.peru;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Listas de vuelos cargadas por HomeScreen, guardadas para la siguiente HomeScreen, y la prueba de
 * conexion.
 */
public class Utils {

	public static ArrayList<Item> searchListLlegadasNational = new ArrayList<Item>();
	public static ArrayList<Item> searchListSalidasNational = new ArrayList<Item>();
	public static ArrayList<Item> searchListLlegadasInternational = new ArrayList<Item>();
	public static ArrayList<Item> searchListSalidasInternational = new ArrayList<Item>();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as unavailable
		// here.
		return info != null && info.isConnected();
	}
}
