/*
 * Carries the player ID for a spawn request, defaulting to -1337.
 */
package orders;

public class SpawnOrder extends Order {

    public int playerID = -1337;

}
