// Stand-in for LuckyWheel's LuckyItem (rubikstudio.library.model; library not served): one
// segment of the wheel, its text and its colour.
package rubikstudio.library.model;

public class LuckyItem {

    public String topText;
    public int color;
}
