/*
 * Carries a help-build command: helping unit IDs, target unit ID, shift flag.
 */
package orders;

public class HelpBuildOrder extends Order {

    public int[] unitIDs;
    public int targetUnitID;
    public boolean shift;

}
