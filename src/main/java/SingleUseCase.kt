/*
 * Base for use cases that turn a Params value into an RxJava Single of a non-null T.
 */
import io.reactivex.rxjava3.core.Single

abstract class SingleUseCase<T : Any, Params> {

    abstract fun execute(param: Params): Single<T>

}
