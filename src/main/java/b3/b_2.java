package b3;

/**
 * Api.ApiOptions.Optional of play-services-base (not among the dependencies): the marker interface
 * of an API's options that may be left out.
 */
public interface b_2 {
}
