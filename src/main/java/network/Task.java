package network;

/**
 * A task to run once.
 */
public interface Task extends Runnable {
}
