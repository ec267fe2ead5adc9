/* Stand-in for the framework's initializer command; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.tools.initializer;

public interface ICommand<T> {

    T getCommand();
}
