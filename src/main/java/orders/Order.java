package orders;

/**
 * Base class for all order types.
 */
public abstract class Order {

}
