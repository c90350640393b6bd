// Stand-in for the ad library's loaded-ad holder; none is ever created, as no ad loads here.
package admodel;

public class LoadedAd {
}
