/*
 * Carries a factory build request: factory unit, count, build-list position.
 */
package orders;

public class FactoryBuildOrder extends Order {

    public int unitID;
    public int number;
    public int buildListPos;

}
