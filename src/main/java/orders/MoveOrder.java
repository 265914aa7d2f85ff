/*
 * Carries a move command: unit IDs, target point, shift flag.
 */
package orders;

import utils.Vec2;

public class MoveOrder extends Order {

    public int[] unitIDs;
    public Vec2 target;
    public boolean shift;

}
