/*
 * Carries a factory build-removal request: unit, count, build-list position.
 */
package orders;

public class FactoryRemoveBuildOrder extends Order {

    public int unitID;
    public int number;
    public int buildListPos;

}
