// Stand-in for the Baidu map SDK's GeoCodeResult (address to point; the app never asks for one):
// the search service is not rebuilt here.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
