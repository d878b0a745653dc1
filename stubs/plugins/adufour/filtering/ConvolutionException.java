// Stand-in: a filtering error.
package plugins.adufour.filtering;

public class ConvolutionException extends RuntimeException
{
}
