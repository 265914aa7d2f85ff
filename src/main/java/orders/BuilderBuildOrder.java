/*
 * Carries a builder's build command: unit, build-list position, target point, shift flag.
 */
package orders;

import utils.Vec2;

public class BuilderBuildOrder extends Order {

    public int unitID;
    public int buildListPos;
    public Vec2 target;
    public boolean shift;

}
