/*
 * Carries an attack command: unit IDs, target unit ID, shift flag.
 */
package orders;

public class AttackOrder extends Order {

    public int[] unitIDs;
    public int targetUnitID;
    public boolean shift;

}
